/*
 * Binds a feed that mixes inline video rows and native ad rows, giving each video row its own GSY
 * player, a mute toggle and click handlers. Play URLs are not always present when rows are bound.
 * The host calls getNeedPreloadedData with the visible position to collect rows that still lack a
 * URL, fetches those URLs, and writes them back through updatePlayUrlData or updateItemData, which
 * rebind the affected rows. Mute state lives in maps keyed by list position; they survive
 * rebinding and are cleared only when setNewInstance replaces the list. Player events are
 * reported, then forwarded to the host's VideoAllCallBack.
 */
package com.ralbetra.ay.module.home.videoList;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.ralbetra.ay.module.video.interfaces.OnRequestPlayUrlListener;
import com.ralbetra.ay.module.video.enumeration.VideoStatus;
import com.ralbetra.ay.module.video.report.VideoReportUtils;
import com.ralbetra.ay.module.video.view.CoverVideoPlayer;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.interfaces.OnItemObjectClickListener;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.QrScreenUitl;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.util.TimeAgoUtils;

public class VideoListMultiAdapter extends BaseMultiItemQuickAdapter<VideoListMultiEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives taps on a row or its cover image, after the row's current playback time has been
     * saved on the item.
     */
    private OnItemObjectClickListener onThumbImageClickListener;

    /**
     * Asked for a play URL when the start button is pressed on a row that has none yet.
     */
    private OnRequestPlayUrlListener onRequestPlayUrlListener;
    private VideoAllCallBack videoAllCallBack;

    /**
     * Per-position sound flag: true, the default, means the player is unmuted when prepared and
     * the next tap on the sound button mutes it.
     */
    private Map<Integer, Boolean> mapMute = new HashMap<>();

    /**
     * Holds the first sound-button view bound for each position, since later binds do not replace
     * an existing entry.
     */
    private Map<Integer, ImageView> mapMuteImg = new HashMap<>();

    /**
     * Set by getNeedPreloadedData when the row at the requested position is a video row.
     */
    private String currentYoutubeId;
    private int currentPosition;

    public VideoListMultiAdapter() {
        super();
        addItemType(VideoListMultiEntity.TYPE_CONTENT, R.layout.recycler_item_video_list);
        addItemType(VideoListMultiEntity.TYPE_AD, R.layout.recycler_item_video_list_ad);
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

    public String getCurrentYoutubeId() {
        return currentYoutubeId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Replaces the URL at an adapter item index and redraws every row; nothing happens when the
     * item has no VideoInfo.
     */
    public void updateItemData(int position, String playUrl) {
        VideoInfo videoInfo = getItem(position).getVideoInfo();
        if (videoInfo != null) {
            videoInfo.play_url = playUrl;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up a fetched PlayInfo by YouTube id and copies its URL and quality list into the
     * matching video row.
     */
    public void updatePlayUrlData(PlayInfo playInfo) {
        if (playInfo == null) {
            return;
        }
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            VideoListMultiEntity item = getItemOrNull(i);
            // The type check comes before getVideoInfo because ad rows carry no VideoInfo.
            if (item != null && VideoListMultiEntity.TYPE_CONTENT == item.getItemType() && TextUtils.equals(playInfo.youtube_id, item.getVideoInfo().youtube_id)) {
                item.getVideoInfo().play_url = playInfo.play_url;
                item.getVideoInfo().qualitys = playInfo.qualitys;
                notifyItemChanged(i);
                // Only the first matching row is updated and redrawn; later rows with the same id
                // keep their old URL.
                break;
            }
        }
    }

    /**
     * Lists the video rows near position that still need a URL, and records that position as
     * current; an out-of-range position returns an empty list and leaves the current state
     * unchanged.
     */
    public List<PlayInfo> getNeedPreloadedData(int position) {
        List<PlayInfo> playInfoList = new ArrayList<>();
        if (position < 0 || position >= getItemCount()) {
            return playInfoList;
        }

        // The window is five rows before position and four after, because end is exclusive. For
        // example, position 2 with 20 items scans indices 0 to 6, and position 18 scans 13 to 19.
        int start = position - 5;
        int end = position + 5;
        start = start < 0 ? 0 : start;
        end = end >= getItemCount() ? getItemCount() : end;

        currentPosition = position;
        for (int i = start; i < end; i++) {
            VideoListMultiEntity item = getItemOrNull(i);
            if (item == null || VideoListMultiEntity.TYPE_CONTENT != item.getItemType()) {
                continue;
            }
            VideoInfo videoInfo = item.getVideoInfo();
            // Each returned PlayInfo carries only the ids and source URL the fetch needs; rows
            // that already have a URL are skipped.
            if (TextUtils.isEmpty(videoInfo.play_url)) {
                PlayInfo playInfo = new PlayInfo();
                playInfo.youtube_id = videoInfo.youtube_id;
                playInfo.video_url = videoInfo.video_url;
                playInfoList.add(playInfo);
            }
            // If the row at position is an ad, currentYoutubeId keeps its previous value.
            if (position == i) {
                currentYoutubeId = videoInfo.youtube_id;
            }
        }

        return playInfoList;
    }

    /**
     * Mute maps are keyed by position, so they are cleared here to stop a new list from inheriting
     * the old list's sound settings.
     */
    @Override
    public void setNewInstance(@Nullable List<VideoListMultiEntity> list) {
        super.setNewInstance(list);

        mapMute.clear();
        mapMuteImg.clear();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoListMultiEntity item) {
        // Item types other than these two bind nothing.
        switch (item.getItemType()) {
            case VideoListMultiEntity.TYPE_CONTENT:
                bindItemData(holder, item.getVideoInfo());
                break;
            case VideoListMultiEntity.TYPE_AD:
                bindItemAd(holder);
                break;
        }
    }


    private void bindItemAd(BaseViewHolder holder) {
        // Ads load into the current top activity only while it is alive. The meaning of the
        // literal 6 is not explained here.
        FragmentActivity activity = ActivityManager.getActivityManager().getTopActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            FrameLayout adLayout = holder.getView(R.id.fl_ad_container);
            AdLoadUtil.loadNativeCustom(activity, new AdLoadUtil.AdHoldView(adLayout), 6, "INDEX_VIDEO_NATIVE", null);
        }
    }

    private void bindItemData(BaseViewHolder holder, VideoInfo item) {
        // Header rows are subtracted so that the key matches the index used by the mute maps and
        // the player's play position.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();

        ImageView imgMutes = holder.getView(R.id.img_control_sound);
        RoundedImageView imgAuthor = holder.getView(R.id.img_video_author);
        View videoContainer = holder.getView(R.id.fl_video_container);
        // Sets a 16:9 box from the screen width using integer math; a 1080-pixel width gives 9720
        // / 16 = 607.
        videoContainer.getLayoutParams().height = QrScreenUitl.getDisplayWidth(getContext()) * 9/16;

        // The default is set only once per position, so a row that scrolls back keeps the setting
        // the user chose.
        if (!mapMute.containsKey(position)) {
            mapMute.put(position, true);
        }
        if (!mapMuteImg.containsKey(position)) {
            mapMuteImg.put(position, imgMutes);
        }

        setVideoOptionBuilder(holder, position, item);

        Glide.with(imgAuthor.getContext())
                .load(item.avatar_url)
                .placeholder(R.mipmap.icon_avatar_default)
                .into(imgAuthor);
        holder.setText(R.id.txt_video_title, item.title);
        holder.setText(R.id.txt_play_count_and_upload_time, item.text_desc);

        // The icon reflects the stored flag, so a recycled view always shows the state of the
        // position it now holds.
        imgMutes.setImageResource(mapMute.get(position) ? R.mipmap.playerpage_button_sound : R.mipmap.playerpage_button_mute);
        imgMutes.setOnClickListener(v -> {
            // Reads the flag again when tapped instead of capturing it at bind time, so repeated
            // taps alternate between muting and unmuting the shared manager.
            boolean isMute = mapMute.get(position);
            GSYVideoManager.instance().setNeedMute(isMute);

            imgMutes.setImageResource(isMute ? R.mipmap.playerpage_button_mute : R.mipmap.playerpage_button_sound);
            mapMute.put(position, !isMute);
        });
    }

    /**
     * Reconfigures the recycled player view for this row: URL, headers, hidden controls, click
     * handlers and event callbacks.
     */
    private void setVideoOptionBuilder(BaseViewHolder holder, int position, VideoInfo item) {
        if (holder == null) {
            return;
        }

        CoverVideoPlayer videoPlayer = holder.getView(R.id.list_video_player);
        videoPlayer.setTxtVideoDurationText(TimeAgoUtils.getDurationString(item.video_total_time));

        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        header.put("allowCrossProtocolRedirects", "true");
        header.put("User-Agent", "GSY");

        // The play tag (this class's name) and the row position are passed to the builder so the
        // GSY manager can tell which list row is playing. An empty URL is still passed at this
        // point.
        new GSYVideoOptionBuilder()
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
                .build(videoPlayer);

        // These standard player controls are hidden for inline list playback.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        // Start button: request the play url first if it is still missing
        videoPlayer.getStartButton().setOnClickListener(v -> {
            // Shows buffering while the URL is fetched; once the host stores it via
            // updatePlayUrlData or updateItemData, the row is rebound with the real URL.
            if (TextUtils.isEmpty(item.play_url)) {
                if (onRequestPlayUrlListener != null) {
                    onRequestPlayUrlListener.onRequestPlayUrl(position, item.id, item.youtube_id, item.video_url);
                }
                videoPlayer.changeUiToPlayingBufferingShow();
            } else {
                videoPlayer.clickStart();
            }
        });

        videoPlayer.loadCoverImage(item.img_url, R.mipmap.video_bitmap);
        videoPlayer.setOnThumbImageClickListener(v -> {
            // Saves the current playback time on the item so the receiver can continue from the
            // same point.
            item.current_play_time = videoPlayer.getCurrentPositionWhenPlaying();
            if (onThumbImageClickListener != null) {
                onThumbImageClickListener.onItemClick(v, position, item);
            }
        });

        // Each callback calls super first, does its local work, then forwards the event to the
        // host callback if one is set.
        videoPlayer.getCurrentPlayer().setVideoAllCallBack(new GSYSampleCallBack() {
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
                // Reapplies this row's stored sound flag, because the mute setting lives on the
                // shared manager rather than on the view.
                if (mapMute.containsKey(position)) {
                    GSYVideoManager.instance().setNeedMute(!mapMute.get(position));
                }
                // Each successful prepare logs an analytics event and reports a play status for
                // the video.
                AnalyticsEventHelper.logVideoWatchHomeSusEvent(item.youtube_id, item.title);
                VideoReportUtils.doReportVideo(item.id, item.youtube_id, VideoStatus.Status_Play);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url, objects);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // A completion status is reported only on automatic completion, not on onComplete.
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

        // A tap anywhere on the row behaves like a tap on the cover image.
        holder.getView(R.id.root_container).setOnClickListener(v -> {
            item.current_play_time = videoPlayer.getCurrentPositionWhenPlaying();
            if (onThumbImageClickListener != null) {
                onThumbImageClickListener.onItemClick(v, position, item);
            }
        });
    }

}
