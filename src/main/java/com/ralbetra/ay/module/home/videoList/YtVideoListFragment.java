/*
 * Shows one channel's video list and plays the row nearest the middle of the screen once scrolling
 * stops. The view model loads pages and resolves play data for rows around that position; each
 * resolved item is stored in the adapter and, if it belongs to the current row, starts that row's
 * player after a short delay. Player callbacks call start and stop, which switch the gold box and
 * the watch-time timer together and record in playing whether a video runs. Tab changes over the
 * event bus and the fragment's own pause and resume pause or resume the player and both counters
 * without clearing playing, so counting restarts on return.
 */
package com.ralbetra.ay.module.home.videoList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.helper.goldBox.GoldBoxUtils;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.ralbetra.ay.module.video.report.VideoReportUtils;
import com.ralbetra.ay.utils.FirebaseCountUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.base.PageLoadStatus;
import com.qr.common.databinding.FragmentYtVideoListBinding;
import com.qr.common.databinding.ViewCommonLoadingEmptyBinding;
import com.qr.common.interfaces.OnItemObjectClickListener;
import com.qr.common.ui.BaseFragment;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.ClickFastUtil;
import com.qr.common.util.TimerManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.ralbetra.ay.module.video.view.CoverVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YtVideoListFragment extends BaseFragment<YtVideoListViewModel, FragmentYtVideoListBinding> {

    private VideoListMultiAdapter listAdapter;
    private String kioskId;////频道id
    /**
     * Reports watch time through VideoReportUtils. It is created in initView, started and stopped
     * with playback, and reset when the view is destroyed.
     */
    private TimerManager timerManager;
    /**
     * A video of this list plays: set from prepared or resume until it stops, and kept while the
     * tab or the screen pauses it, so that resuming counts again.
     */
    private boolean playing;
    /**
     * Holds the delayed player start posted by startPlay, so a newer request or the view's
     * destruction can cancel it before it runs.
     */
    private Runnable pendingStart;

    /**
     * The channel id is set here and kept in the arguments, so a fragment the system recreates
     * has it too. It must be set before the view is created, because initView copies it into the
     * view model.
     */
    public static YtVideoListFragment newInstance(final String mKioskId) {
        final YtVideoListFragment fragment = new YtVideoListFragment();
        fragment.setKioskId(mKioskId);
        return fragment;
    }

    /**
     * Replaces the whole arguments bundle with one holding only the channel id, so any arguments
     * set earlier are dropped.
     */
    public void setKioskId(final String kioskId) {
        this.kioskId = kioskId;
        final Bundle args = new Bundle();
        args.putString("kioskId", kioskId);
        setArguments(args);
    }

    @Override
    protected void onCreateViewProxy(final LayoutInflater inflater,
                                     final ViewGroup container,
                                     final Bundle savedInstanceState) {
        setContentView(R.layout.fragment_yt_video_list);
    }

    @Override
    protected void onActivityCreatedProxy(final Bundle savedInstanceState) {

        // The order matters: initView creates the adapter that setListeners and the observers use,
        // and onRefresh runs last so its results reach observers that are already registered.
        initView();
        setListeners();
        initLiveEventBus();
        onObserveViewModel();
        onRefresh();
    }

    private void initView() {
        timerManager = new TimerManager(VideoReportUtils::doReportVideoTime);

        hideStatusBar();
        // The arguments take precedence over the field, because after the system recreates the
        // fragment only the arguments still hold the id.
        if (null != getArguments()) {
            kioskId = getArguments().getString("kioskId");
        }
        viewModel.setKioskId(kioskId);
        listAdapter = new VideoListMultiAdapter();
        bindingView.rvVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.rvVideoList.setAdapter(listAdapter);
        // Starts with an empty list, so the loading and empty view set below shows until the first
        // page arrives.
        listAdapter.setNewInstance(new ArrayList<>());
        ((SimpleItemAnimator) Objects.requireNonNull(bindingView.rvVideoList.getItemAnimator())).setSupportsChangeAnimations(false);
        final ViewCommonLoadingEmptyBinding loadingEmptyBinding = ViewCommonLoadingEmptyBinding.inflate(getLayoutInflater(), bindingView.rvVideoList, false);
        listAdapter.setEmptyView(loadingEmptyBinding.getRoot());
        // The refresh button in the empty view reloads the first page.
        loadingEmptyBinding.txtLoadingEmptyRefresh.setOnClickListener(view -> onRefresh());
    }

    /**
     * 预加载数据
     *
     * @param centerPosition 第i项
     */
    private void loadPlayUrlList(final int centerPosition) {
        // Guards against calls made before initView has created the adapter.
        if (null == listAdapter) {
            return;
        }

        // Asks the adapter which rows around centerPosition need play data and has the view model
        // resolve them. The row itself starts here only if it already has a play URL.
        final List<PlayInfo> needPreloadedData = listAdapter.getNeedPreloadedData(centerPosition);

        // 预加载数据
        viewModel.preVideoData(needPreloadedData);

        //播放当前视频
        final VideoListMultiEntity currentPlayItem = listAdapter.getItemOrNull(centerPosition);
        // An out-of-range position, such as one past the last row, yields null and ends here after
        // the preload request.
        if (null == currentPlayItem) {
            return;
        }

        final VideoInfo videoInfo = currentPlayItem.getVideoInfo();
        // A row without a URL may still start later, when its resolved play data reaches the
        // observer in onObserveViewModel.
        if (null == videoInfo || TextUtils.isEmpty(videoInfo.play_url)) {
            return;
        }
        //开始播放
        startPlay(centerPosition);
    }

    @Override
    public void setListeners() {
        bindingView.rvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling settles, so one play decision is made per scroll or
                // fling rather than per frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || null == recyclerView.getLayoutManager()) {
                    return;
                }

                if(null == listAdapter){
                    return;
                }

                //获取当前出现在屏幕中的位置
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                final int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //播放该位置
                final int centerPosition = (firstVisibleItem + lastVisibleItem) / 2;

                final VideoListMultiEntity item = listAdapter.getItemOrNull(centerPosition);
                if (null == item) {
                    return;
                }
                // 广告项则播放下一项
                if (VideoListMultiEntity.TYPE_AD == item.getItemType()) {
                    loadPlayUrlList(centerPosition + 1);
                } else {
                    loadPlayUrlList(centerPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 下拉刷新
        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        //加载更多
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> viewModel.loadDataMore());
        listAdapter.setOnThumbImageClickListener((OnItemObjectClickListener<VideoInfo>) (view, position, object) -> {
            // A second tap in quick succession is dropped, so one tap opens one detail screen.
            if (ClickFastUtil.isFastDoubleClick()) {
                return;
            }

            VideoDetailActivity.go(view.getContext(), object);
            AnalyticsEventHelper.logVideoClickEvent(object.youtube_id, object.title);
        });
        // A row's request for play data takes the same preload-and-play path as a settled scroll.
        // The id and URL arguments are not used here.
        listAdapter.setOnRequestPlayUrlListener((position, id, youtubeId, videoUrl) -> {
            loadPlayUrlList(position);
        });
        // 视频播放状态
        listAdapter.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(final String url, final Object... objects) {
                super.onPlayError(url, objects);
                YtVideoListFragment.this.stop();
            }

            @Override
            public void onPrepared(final String url, final Object... objects) {
                super.onPrepared(url, objects);
                YtVideoListFragment.this.start();
            }

            @Override
            public void onAutoComplete(final String url, final Object... objects) {
                super.onAutoComplete(url, objects);
                YtVideoListFragment.this.stop();
            }

            @Override
            public void onComplete(final String url, final Object... objects) {
                super.onComplete(url, objects);
                YtVideoListFragment.this.stop();
            }

            @Override
            public void onClickStop(final String url, final Object... objects) {
                super.onClickStop(url, objects);
                YtVideoListFragment.this.stop();
            }

            @Override
            public void onClickResume(final String url, final Object... objects) {
                super.onClickResume(url, objects);
                YtVideoListFragment.this.start();
            }
        });
    }

    /**
     * 播放第index 位置
     *
     * @param index 位置
     */
    void startPlay(final int index) {
        // Plays only while MainActivity is the top activity, for example not while a detail screen
        // opened from this list is in front.
        final FragmentActivity topActivity = ActivityManager.getActivityManager().getTopActivity();
        if(null == topActivity || !(topActivity instanceof MainActivity)){
            return;
        }

        // A late play-data result can arrive after the view has been destroyed.
        if(null == bindingView){
            return;
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) bindingView.rvVideoList.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        // Only a row that is currently laid out has a view, so an off-screen position returns null
        // and nothing plays.
        final View childAtPosition = layoutManager.findViewByPosition(index);
        if (null == childAtPosition) {
            return;
        }
        final CoverVideoPlayer player = childAtPosition.findViewById(R.id.list_video_player);
        if (null != player) {
            // Cancelling the previous pending start first means only the latest request within 500
            // ms starts a player. For example, two rows requested 200 ms apart start only the
            // second.
            App.getHandler().removeCallbacks(pendingStart);
            pendingStart = player::startPlayLogic;
            App.getHandler().postDelayed(pendingStart, 500);
        }
    }

    /**
     * Marks the gold box as playing and starts it together with the watch timer. It is called from
     * player callbacks and when a paused video is resumed.
     */
    private void start() {
        playing = true;
        GoldBoxUtils.getInstance().setPlaying(true);
        GoldBoxUtils.getInstance().start();
        if (null != timerManager) {
            timerManager.start();
        }
    }

    /**
     * Clears playing, so a later tab or screen resume does not restart counting for a video that
     * has ended.
     */
    private void stop() {
        playing = false;
        GoldBoxUtils.getInstance().setPlaying(false);
        GoldBoxUtils.getInstance().stop();
        if (null != timerManager) {
            timerManager.stop();
        }
    }

    /**
     * The player was paused without a callback: the gold box and the timer stop with it, and
     * playing stays set for the resume.
     */
    private void pausePlayTime() {
        if (playing) {
            GoldBoxUtils.getInstance().stop();
            if (null != timerManager) {
                timerManager.stop();
            }
        }
    }


    @Override
    protected void initLiveEventBus() {
        // Observed with the fragment as lifecycle owner. A value of 0 resumes the player and, if a
        // video was running, the counters; any other value pauses both and keeps playing set for
        // the return.
        LiveEventBus.get("CLICK_MAIN_TAB", Integer.class).observe(this, integer -> {
            if (integer == 0) {
                GSYVideoManager.onResume(false);
                if (playing) {
                    start();
                }
            } else {
                GSYVideoManager.onPause();
                pausePlayTime();
            }
        });
    }

    @Override
    protected void onObserveViewModel() {
        // Each resolved play item is stored in the adapter. Only the item whose youtube id matches
        // the adapter's current one triggers playback, so preloaded neighbours only cache their
        // data.
        viewModel.getPlayInfoLiveData().observe(getViewLifecycleOwner(), playInfo -> {
            if (null == listAdapter) {
                return;
            }
            //更新解析播放数据
            listAdapter.updatePlayUrlData(playInfo);

            //当前播放item
            if (!TextUtils.equals(playInfo.youtube_id, listAdapter.getCurrentYoutubeId())) {
                return;
            }

            //开始播放数据
            startPlay(listAdapter.getCurrentPosition());
        });

        // Every refresh outcome, including the ERROR posted while busy, ends the pull-to-refresh
        // spinner; NO_DATA also turns off load-more.
        viewModel.getPageLoadStatus().observe(this, pageLoadStatus -> {
            bindingView.refreshLayout.finishRefresh();
            if (PageLoadStatus.NO_DATA == pageLoadStatus) {
                listAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        });

        viewModel.getLoadMoreStatus().observe(this, loadMoreStatus -> {
            // loadMoreComplete runs first for every status. After it, ERROR shows the retry footer
            // and NO_DATA the end footer.
            listAdapter.getLoadMoreModule().loadMoreComplete();
            switch (loadMoreStatus) {
                case OK:
                    break;
                case ERROR:
                    listAdapter.getLoadMoreModule().loadMoreFail();
                    break;
                case NO_DATA:
                    listAdapter.getLoadMoreModule().loadMoreEnd();
                    break;
            }
        });

        viewModel.getMutableLiveData().observe(this, videos -> {
            // A refresh replaces the whole list and enables load-more only when a next page
            // exists. It then starts preloading around position 1.
            listAdapter.setNewInstance(videos);
            listAdapter.getLoadMoreModule().setEnableLoadMore(viewModel.isNextPage());
            //开始加载第1页预缓存
            loadPlayUrlList(1);
        });

        viewModel.getMutableLiveDataMore().observe(this, videos -> {
            // Appends the next page. Load-more stays on only while the view model holds a valid
            // next-page cursor.
            listAdapter.addData(videos);
            listAdapter.getLoadMoreModule().setEnableLoadMore(viewModel.isNextPage());
        });
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseCountUtil.getInstance().count("HomeFragment", "VideoListFragment视频列表");
        // Acts only when MainActivity's current id is 0, the same value the event bus handler
        // treats as returning. Counting resumes only if a video was playing.
        if (MainActivity.currentId == 0) {
            GSYVideoManager.onResume(false);
            if (playing) {
                start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // With the same check as onResume, pauses the player and the counters while keeping
        // playing set.
        if (MainActivity.currentId == 0) {
            GSYVideoManager.onPause();
            pausePlayTime();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the gold box progress each time the fragment is no longer visible.
        GoldBoxUtils.getInstance().saveProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Resets the watch timer, cancels any pending start that would reach a destroyed view, and
        // releases every player.
        if (null != timerManager) {
            timerManager.reset();
        }
        App.getHandler().removeCallbacks(pendingStart);
        GSYVideoManager.releaseAllVideos();
    }
}
