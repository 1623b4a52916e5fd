/*
 * Receives a VideoInfo as a serializable extra and hands its id, URLs, saved position and
 * qualities to the view model before loading the details. Three LiveData streams drive the screen.
 * The info stream fills the title, counts and like state. The stream map starts the player with
 * its first URL. The list fills the related-video adapter. A like result only updates the held
 * videoInfo on the device and redraws it. GSYVideoManager follows the activity lifecycle, and the
 * position is saved on each pause.
 */
package com.ralbetra.ay.module.home.videoDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityVideoDetailBinding;
import com.ralbetra.ay.helper.share.ShareDialog;
import com.ralbetra.ay.helper.share.ShareHelper;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.home.videoList.VideoListNoPlayerMultiAdapter;
import com.ralbetra.ay.utils.UnitFormatUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import org.schabi.newpipe.util.TimeAgoUtils;

/**
 * A video's page: the player, its info with like / dislike / share / more, and the related videos.
 * The video comes from our server when it has an id, else from its stream URL.
 */
public class VideoDetailActivity extends BaseActivity<VideoDetailViewModel, ActivityVideoDetailBinding> {
    private static final String PARAM_VIDEO_INFO = "PARAM_VIDEO_INFO";

    private VideoListNoPlayerMultiAdapter adapter;
    private final ShareHelper shareHelper = new ShareHelper();
    private VideoInfo videoInfo;

    /**
     * VideoInfo travels as a Serializable in the bundle and is cast back in init.
     */
    public static void go(Context context, VideoInfo videoInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_VIDEO_INFO, videoInfo);
        ActivityUtils.startActivity(context, VideoDetailActivity.class, bundle);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_detail, true);
        init();
        onObserveViewModel();
        viewModel.reportClickVideoDetail();
        viewModel.loadVideoDetail(0);
    }

    @Override
    protected void init() {
        // go is the only entry point: started without this extra, info is null and the next line
        // throws.
        VideoInfo info = (VideoInfo) getIntent().getSerializableExtra(PARAM_VIDEO_INFO);
        viewModel.setVid(info.id);
        viewModel.setStreamUrl(info.video_url);
        viewModel.setVideoPlayUrl(info.play_url);
        viewModel.setCurrentPosition(info.current_play_time);
        viewModel.setVideoQualityList(info.qualitys);

        bindingView.videoPlayer.getBackButton().setOnClickListener(v -> finish());
        bindingView.videoPlayer.loadCoverImage(info.img_url, R.mipmap.video_bitmap);
        // 0 asks for a like and 1 for a dislike; the same codes come back through
        // getLikeCodeLiveData.
        bindingView.txtLike.setOnClickListener(v -> viewModel.doVideoLike(0));
        bindingView.txtDislike.setOnClickListener(v -> viewModel.doVideoLike(1));
        // The share info is read from the view model at tap time, so it reflects whatever details
        // have loaded by then.
        bindingView.txtShare.setOnClickListener(v -> ShareDialog.buildAndShow(this,
                type -> shareHelper.share(type, this, viewModel.getShareInfo())));
        bindingView.txtMore.setOnClickListener(v -> VideoMoreDialog.buildAndShow(this,
                (dialog, view) -> ToastUtils.show(R.string.video_report_success)));

        adapter = new VideoListNoPlayerMultiAdapter("INDEX_VIDEO_NATIVE");
        bindingView.rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        bindingView.rvVideoList.setAdapter(adapter);
        // A related video opens its own page in place of this one.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            VideoListMultiEntity item = (VideoListMultiEntity) adapter1.getItem(position);
            // Only content items open a page; taps on other item types do nothing.
            if (item.getItemType() == VideoListMultiEntity.TYPE_CONTENT) {
                go(view.getContext(), item.getVideoInfo());
                // Finishing keeps related pages from piling up on the back stack.
                finish();
            }
        });
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getVideoInfoLiveData().observe(this, info -> {
            // Held for the like handler and saveProgress; it stays null until the first info
            // arrives.
            videoInfo = info;
            bindingView.txtVideoTitle.setText(info.title);
            bindingView.txtPlayCountAndUploadTime.setText(info.text_desc);
            bindingView.videoPlayer.setTxtVideoDurationText(TimeAgoUtils.getDurationString(info.video_total_time));
            showLikeState();
        });
        viewModel.getVideoStreamData().observe(this, map -> {
            // An empty or null stream map shows an error and leaves the player idle.
            if (map == null || map.isEmpty()) {
                ToastUtils.show(R.string.common_data_error);
                return;
            }
            new GSYVideoOptionBuilder()
                    .setUrl(map.values().iterator().next())
                    .setPlayTag(getClass().getSimpleName())
                    .build(bindingView.videoPlayer);
            bindingView.videoPlayer.startPlayLogic();
        });
        viewModel.getListMutableLiveData().observe(this, list -> adapter.setNewInstance(list));
        viewModel.getLikeCodeLiveData().observe(this, type -> {
            // A like result that arrives before any info is dropped.
            if (videoInfo == null) return;
            // The counts are bumped on the device without a refetch. For example, like_count 41
            // becomes 42, and is_like becomes 1.
            if (type == 0) {
                videoInfo.is_like = 1;
                videoInfo.like_count++;
            } else {
                videoInfo.is_step_on = 1;
                videoInfo.step_count++;
            }
            showLikeState();
        });
    }

    private void showLikeState() {
        int on = ContextCompat.getColor(this, R.color.color_main);
        int off = ContextCompat.getColor(this, R.color.text_dark);
        bindingView.txtLike.setText(getString(R.string.video_like_count, UnitFormatUtils.getCoinUtilStrCapitalize(videoInfo.like_count)));
        bindingView.txtLike.setTextColor(videoInfo.isLike() ? on : off);
        bindingView.txtDislike.setText(getString(R.string.video_dislike_count, UnitFormatUtils.getCoinUtilStrCapitalize(videoInfo.step_count)));
        bindingView.txtDislike.setTextColor(videoInfo.isStepOn() ? on : off);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Some share types report back through an activity result, so it is forwarded to the
        // helper.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player that onPause paused.
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // Where playback stopped is kept, so the video can go on from there.
        viewModel.saveProgress(videoInfo, bindingView.videoPlayer.getCurrentPositionWhenPlaying());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees every player once the page is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
