/*
 * Binds each VideoInfo row of a vertically paged list to a GSY video player, with a cover image,
 * author avatar, title, description and a sound toggle. When a row has no stream URL yet, the
 * start button asks the host through OnRequestPlayUrlListener. The host hands the URL back through
 * updateItemData, which rebinds the rows. Every row reports its player events to VideoReportUtils
 * and forwards them to one VideoAllCallBack set by the host. Sound state is kept per list position
 * in mapMute, which setNewInstance clears because the positions of a new list hold other videos.
 */
package com.ralbetra.ay.module.tiktok;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemVideoTiktokBinding;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.interfaces.OnRequestPlayUrlListener;
import com.ralbetra.ay.module.video.enumeration.VideoStatus;
import com.ralbetra.ay.module.video.report.VideoReportUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.qr.common.interfaces.OnItemObjectClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.util.TimeAgoUtils;

/**
 * 视频列表
 */
public class TiktokVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseDataBindingHolder<RecyclerItemVideoTiktokBinding>> implements LoadMoreModule {
    /**
     * Receives the player events of all rows; while it is null, events are still reported but go
     * no further.
     */
    private VideoAllCallBack videoAllCallBack;
    private OnItemObjectClickListener onThumbImageClickListener;
    private OnRequestPlayUrlListener onRequestPlayUrlListener;
    /**
     * Sound state per position: true means the row plays with sound (player unmuted), false means
     * muted. A position gets true on its first bind and keeps its toggled value across rebinds
     * until setNewInstance.
     */
    private Map<Integer, Boolean> mapMute = new HashMap<>();
    private Map<Integer, ImageView> mapMuteImg = new HashMap<>();

    public TiktokVideoAdapter() {
        super(R.layout.recycler_item_video_tiktok);
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setOnThumbImageClickListener(OnItemObjectClickListener onThumbImageClickListener) {
        this.onThumbImageClickListener = onThumbImageClickListener;
    }

    public void setOnRequestPlayUrlListener(OnRequestPlayUrlListener onRequestPlayUrlListener) {
        this.onRequestPlayUrlListener = onRequestPlayUrlListener;
    }

    /**
     * Stores a stream URL fetched for position and rebinds every row, so that row's player is
     * rebuilt with the URL; a null item is skipped.
     */
    public void updateItemData(int position, String playUrl) {
        VideoInfo videoInfo = getItem(position);
        if (videoInfo != null) {
            videoInfo.play_url = playUrl;
            notifyDataSetChanged();
        }
    }

    /**
     * The maps are keyed by position, and after the list is replaced the same positions hold other
     * videos, so their sound state is dropped.
     */
    @Override
    public void setNewInstance(List<VideoInfo> list) {
        super.setNewInstance(list);
        mapMute.clear();
        mapMuteImg.clear();
    }

    /**
     * Runs on every bind, so each rebind rebuilds the player options and replaces every listener;
     * the lambdas capture the position and item of that bind.
     */
    private void setVideoOptionBuilder(RecyclerItemVideoTiktokBinding dataBinding, int position, VideoInfo item) {
        if (dataBinding == null) return;
        dataBinding.videoPlayer.setOnLossTransientAudio(false);
        dataBinding.videoPlayer.setTxtVideoDurationText(TimeAgoUtils.getDurationString(item.video_total_time));
        // A fixed extra header sent with the stream requests.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Enables caching while playing, auto rotation with locked landscape and the full-screen
        // animation, and turns off touch gestures on the player. The play tag and position tie the
        // shared GSY player to this row.
        gsyVideoOption
                .setIsTouchWiget(false)
                .setUrl(item.play_url)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(getClass().getSimpleName())
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Applies the row's sound state once ready: a stored true unmutes and
                        // false mutes.
                        if (mapMute.containsKey(position)) {
                            GSYVideoManager.instance().setNeedMute(!mapMute.get(position));
                        }
                    }
                })
                .build(dataBinding.videoPlayer);

        // The back, full-screen and title controls are hidden inside the list.
        dataBinding.videoPlayer.getBackButton().setVisibility(View.GONE);
        dataBinding.videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        dataBinding.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        // Replaces the default start action. Without a URL, the host is asked to fetch one and the
        // buffering UI shows until the fragment starts the row with the URL. With a URL, the click
        // goes through the player's own start handling.
        dataBinding.videoPlayer.getStartButton().setOnClickListener(v -> {

            if (TextUtils.isEmpty(item.play_url)) {
                if (onRequestPlayUrlListener != null) {
                    onRequestPlayUrlListener.onRequestPlayUrl(position, item.id, item.youtube_id, item.video_url);
                }
                dataBinding.videoPlayer.changeUiToPlayingBufferingShow();
            } else {
                dataBinding.videoPlayer.clickStart();
            }
        });
        dataBinding.videoPlayer.loadCoverImage(item.img_url, R.mipmap.video_bitmap);
        // Saves the current play position into the item before handing it to the host, so the
        // receiver gets the play time with the item.
        dataBinding.videoPlayer.setOnThumbImageClickListener(v -> {
            item.current_play_time = dataBinding.videoPlayer.getCurrentPositionWhenPlaying();
            if (onThumbImageClickListener != null) {
                onThumbImageClickListener.onItemClick(v, position, item);
            }
        });
        // Forwards player events to the fragment's callback. Prepared and auto-complete also send
        // a play report, with Status_Play and Status_Complete.
        dataBinding.videoPlayer.getCurrentPlayer().setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPlayError(url, objects);
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // This callback replaces the builder's, so the row's sound state is applied here.
                if (mapMute.containsKey(position)) {
                    GSYVideoManager.instance().setNeedMute(!mapMute.get(position));
                }
                //播放报告
                VideoReportUtils.doReportVideo(item.id, item.youtube_id, VideoStatus.Status_Play);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url, objects);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                //播放报告
                VideoReportUtils.doReportVideo(item.id, item.youtube_id, VideoStatus.Status_Complete);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url, objects);
                }
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onComplete(url, objects);
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStop(url, objects);
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickResume(url, objects);
                }
            }
        });

        // A tap anywhere else on the row does the same as a tap on the cover.
        dataBinding.rootContainer.setOnClickListener(v -> {
            item.current_play_time = dataBinding.videoPlayer.getCurrentPositionWhenPlaying();
            if (onThumbImageClickListener != null) {
                onThumbImageClickListener.onItemClick(v, position, item);
            }
        });
    }

    /**
     * Position is the holder's adapter position at bind time; it keys the sound state and is
     * captured by every listener set below.
     */
    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemVideoTiktokBinding> holder, VideoInfo item) {
        RecyclerItemVideoTiktokBinding dataBinding = holder.getDataBinding();
        int position = holder.getBindingAdapterPosition();

        // The first bind of a position starts it with sound; later binds keep the toggled value.
        if (!mapMute.containsKey(position)) {
            mapMute.put(position, true);
        }
        if (!mapMuteImg.containsKey(position)) {
            mapMuteImg.put(position, dataBinding.imgControlSound);
        }
        setVideoOptionBuilder(dataBinding, position, item);
        //预览头像
        Glide.with(dataBinding.imgVideoAuthor.getContext())
                .load(item.avatar_url)
                .placeholder(R.mipmap.icon_avatar_default)
                .into(dataBinding.imgVideoAuthor);
        dataBinding.txtVideoTitle.setText(item.title);
        dataBinding.txtPlayCountAndUploadTime.setText(item.text_desc);

        // The icon shows the current state: the sound icon when unmuted (true), the mute icon when
        // muted.
        dataBinding.imgControlSound.setImageResource(mapMute.get(position) ? R.mipmap.playerpage_button_sound : R.mipmap.playerpage_button_mute);

        // Toggles mute on the single GSYVideoManager instance, which affects whichever video is
        // playing, and flips this row's stored state. Trace from the default: needMute reads true,
        // so the player is muted, the mute icon is shown and false is stored. The next tap reads
        // false, unmutes, shows the sound icon and stores true.
        dataBinding.imgControlSound.setOnClickListener(v -> {
            boolean needMute = mapMute.get(position);
            GSYVideoManager.instance().setNeedMute(needMute);
            dataBinding.imgControlSound.setImageResource(needMute ? R.mipmap.playerpage_button_mute : R.mipmap.playerpage_button_sound);
            mapMute.put(position, !needMute);
        });
    }
}
