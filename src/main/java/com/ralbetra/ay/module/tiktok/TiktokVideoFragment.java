/*
 * Shows one category's videos as vertically swiped pages, wiring TiktokVideoAdapter to
 * TiktokVideoViewModel. Selecting a page starts its player after a short delay. Without a stream
 * URL, the page asks the view model instead, whose reply comes back through updateItemPlay and
 * starts the page if it is still shown. Player events set or clear the playing flag and start or
 * stop the gold box and the watch-time TimerManager. Main-tab switches, lifecycle pauses and view
 * destruction pause, resume or release the shared GSY player, while pull-to-refresh, load-more
 * paging and interstitial ads on some pages are handled alongside.
 */
package com.ralbetra.ay.module.tiktok;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.FragmentTiktokVideoBinding;
import com.ralbetra.ay.helper.goldBox.GoldBoxUtils;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.report.VideoReportUtils;
import com.ralbetra.ay.module.video.utils.VideoDataUtils;
import com.ralbetra.ay.module.video.view.CoverVideoPlayer;
import com.ralbetra.ay.utils.FirebaseCountUtil;
import com.ralbetra.ay.utils.ListUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.base.PageLoadStatus;
import com.qr.common.databinding.ViewCommonLoadingEmptyBinding;
import com.qr.common.interfaces.OnItemObjectClickListener;
import com.qr.common.ui.BaseFragment;
import com.qr.common.util.TimerManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 视频列表
 */
public class TiktokVideoFragment extends BaseFragment<TiktokVideoViewModel, FragmentTiktokVideoBinding> {
    /**
     * Category id sent with each list request; initView restores it from the arguments.
     */
    private int cateID;
    private TiktokVideoAdapter listAdapter;
    /**
     * Created in initView with VideoReportUtils::doReportVideoTime as its callback; it starts and
     * stops with playback and is reset when the view goes.
     */
    private TimerManager timerManager;
    /**
     * A video of this list plays: set from prepared or resume until it stops, and kept while the
     * tab or the screen pauses it, so that resuming counts again.
     */
    private boolean playing;
    /**
     * The last delayed start posted by playPosition, kept so that a newer page or view destruction
     * can cancel it.
     */
    private Runnable pendingStart;

    /**
     * Creates a fragment for category cid; setCateID stores the id in both the field and the
     * arguments.
     */
    public static TiktokVideoFragment newInstance(final int cid) {
        TiktokVideoFragment tiktokVideoFragment = new TiktokVideoFragment();
        tiktokVideoFragment.setCateID(cid);
        return tiktokVideoFragment;
    }

    /**
     * Kept in the arguments too, so a fragment the system recreates has it.
     */
    public void setCateID(int cateID) {
        this.cateID = cateID;
        Bundle args = new Bundle();
        args.putInt("cateID", cateID);
        setArguments(args);
    }

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tiktok_video);
    }

    /**
     * Order matters: initView creates listAdapter and timerManager, which setListeners and the
     * observers dereference, and the first load is started last.
     */
    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        initView();
        setListeners();
        initLiveEventBus();
        onObserveViewModel();
        onRefresh();
    }

    private void initView() {
        timerManager = new TimerManager(VideoReportUtils::doReportVideoTime);
        hideStatusBar();
        // The arguments take precedence over the field, which covers a fragment recreated without
        // newInstance.
        if (getArguments() != null) {
            cateID = getArguments().getInt("cateID");
        }
        viewModel.setCateID(cateID);
        listAdapter = new TiktokVideoAdapter();
        bindingView.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        bindingView.viewPager.setAdapter(listAdapter);
        // An empty list is set at once so that the loading/empty view below can show before the
        // first reply.
        listAdapter.setNewInstance(new ArrayList<>());

        // The empty view's refresh text reloads the first page.
        ViewCommonLoadingEmptyBinding loadingEmptyBinding = ViewCommonLoadingEmptyBinding.inflate(getLayoutInflater(), bindingView.viewPager, false);
        listAdapter.setEmptyView(loadingEmptyBinding.getRoot());
        loadingEmptyBinding.txtLoadingEmptyRefresh.setOnClickListener(v -> onRefresh());
    }

    /**
     * Applies stream URLs from the view model, keyed by list position. A null map from a failed
     * lookup is ignored. Keys outside the current list are skipped, since a refresh can replace
     * the list before the reply arrives. Only the page shown is started.
     */
    private void updateItemPlay(Map<Integer, String> data) {
        if (listAdapter == null || data == null) {
            return;
        }
        int maxSize = listAdapter.getData().size();
        Set<Integer> keys = data.keySet();
        for (Integer key : keys) {
            String playUrl = data.get(key);
            if (key < 0 || key >= maxSize) {
                continue;
            }
            listAdapter.updateItemData(key, playUrl);
            if (key == bindingView.viewPager.getCurrentItem()) {
                playPosition(key);
            }
        }
    }

    private void playPosition(int position) {
        // ViewPager2's first child is its internal RecyclerView. If that view, its layout manager
        // or the page's view is absent, for example when the page is not laid out yet, nothing
        // starts.
        RecyclerView childAt = (RecyclerView) bindingView.viewPager.getChildAt(0);
        if (childAt == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) childAt.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        View view = linearLayoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        CoverVideoPlayer coverVideoPlayer = view.findViewById(R.id.video_player);
        if (coverVideoPlayer != null) {
            // Cancels a start still pending for an earlier page and posts this one 500 ms later;
            // swiping from page 3 to page 4 within that time starts only page 4.
            App.getHandler().removeCallbacks(pendingStart);
            pendingStart = coverVideoPlayer::startPlayLogic;
            App.getHandler().postDelayed(pendingStart, 500);
        }
    }


    @Override
    public void setListeners() {
        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> viewModel.loadDataMore());
        // Taps on the cover or the row open the detail screen for the item.
        listAdapter.setOnThumbImageClickListener((OnItemObjectClickListener<VideoInfo>) (view, position, object) -> VideoDetailActivity.go(view.getContext(), object));
        // The row id is not passed on; the view model looks up the stream by video URL and posts
        // it keyed by position.
        listAdapter.setOnRequestPlayUrlListener((position, id, youtubeId, videoUrl) -> viewModel.loadDetailData(position, youtubeId, videoUrl));

        // Prepared and resume count as playing; error, auto-complete, complete and stop end it.
        listAdapter.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                stop();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                start();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                stop();
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                stop();
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                stop();
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                start();
            }
        });
        bindingView.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The empty view's or load-more footer's page holds no video.
                VideoInfo item = listAdapter.getItemOrNull(position);
                if (item == null) {
                    return;
                }
                // Without a URL, the lookup is started and playback waits for updateItemPlay; with
                // one, the page starts after the delay in playPosition.
                if (TextUtils.isEmpty(item.play_url)) {
                    viewModel.loadDetailData(position, item.youtube_id, item.video_url);
                } else {
                    playPosition(position);
                }
                // Page 0 never triggers an ad, even where VideoDataUtils.isShowAd allows it.
                if (VideoDataUtils.isShowAd(position) && position > 0) {
                    loadInterstitialAd();
                }
            }
        });
    }

    /**
     * Loads an interstitial for the fixed placement key with a null listener.
     */
    private void loadInterstitialAd() {
        AdLoadUtil.loadInterstitial(context, "TXCG_CYSQP", null);
    }

    /**
     * Marks playing and starts the gold box and the watch-time timer; resumes call it again when
     * playing was kept.
     */
    private void start() {
        playing = true;
        GoldBoxUtils.getInstance().setPlaying(true);
        GoldBoxUtils.getInstance().start();
        if (timerManager != null) {
            timerManager.start();
        }
    }

    /**
     * Clears playing, so later tab or lifecycle resumes do not restart the counters.
     */
    private void stop() {
        playing = false;
        GoldBoxUtils.getInstance().setPlaying(false);
        GoldBoxUtils.getInstance().stop();
        if (timerManager != null) {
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
            if (timerManager != null) {
                timerManager.stop();
            }
        }
    }

    @Override
    protected void initLiveEventBus() {
        // Tab index 0 is treated as this list's tab, as in onResume. Returning to it resumes the
        // shared player and, if a video was playing, the counters. Any other tab pauses both while
        // keeping playing set.
        LiveEventBus.get("CLICK_MAIN_TAB", Integer.class).observe(this, index -> {
            if (index == 0) {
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
        // Stream replies are observed with the view's lifecycle, so none reach updateItemPlay
        // after onDestroyView.
        viewModel.getVideoStreamData().observe(getViewLifecycleOwner(), this::updateItemPlay);
        viewModel.getPageLoadStatus().observe(this, pageLoadStatus -> {
            // Any page status ends the refresh spinner, including the ERROR posted when a load is
            // already running.
            bindingView.refreshLayout.finishRefresh();
            if (pageLoadStatus == PageLoadStatus.NO_DATA) {
                // An empty page turns load more off; loadDataMore also posts this status for an
                // empty further page.
                listAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        });
        viewModel.getLoadMoreStatus().observe(this, loadMoreStatus -> {
            // Each load-more result first ends the loading footer; ERROR then shows the retry
            // state and NO_DATA the end state.
            listAdapter.getLoadMoreModule().loadMoreComplete();
            switch (loadMoreStatus) {
                case ERROR:
                    listAdapter.getLoadMoreModule().loadMoreFail();
                    break;
                case NO_DATA:
                    listAdapter.getLoadMoreModule().loadMoreEnd();
                    break;
            }
        });
        viewModel.getMutableLiveData().observe(this, data -> {
            // setNewInstance also clears the adapter's per-position sound state. A page of fewer
            // than 20 items is taken as the last: 12 items turn load more off, while 20 leave it
            // on.
            listAdapter.setNewInstance(data);
            boolean enableLoadMore = !ListUtils.isEmpty(data) && data.size() >= 20;
            listAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        });
        viewModel.getMutableLiveDataMore().observe(this, data -> {
            // Further pages are appended under the same 20-item rule.
            listAdapter.addData(data);
            boolean enableLoadMore = !ListUtils.isEmpty(data) && data.size() >= 20;
            listAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        });
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }

    /**
     * Logs a page view; the player and counters resume only while main tab 0 is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebaseCountUtil.getInstance().count("HomeFragment", "VideoListFragment视频列表");
        if (MainActivity.currentId == 0) {
            GSYVideoManager.onResume(false);
            if (playing) {
                start();
            }
        }
    }

    /**
     * Pauses the shared player and the counters on every pause, keeping playing set for the next
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        pausePlayTime();
        if (MainActivity.currentId == 0) {
            GSYVideoManager.onPause();
        }
    }

    /**
     * Gold box progress is saved each time the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        GoldBoxUtils.getInstance().saveProgress();
    }

    /**
     * Resets the timer, drops any pending delayed start so it cannot reach a released player, and
     * releases all GSY videos.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerManager != null) {
            timerManager.reset();
        }
        App.getHandler().removeCallbacks(pendingStart);
        GSYVideoManager.releaseAllVideos();
    }
}
