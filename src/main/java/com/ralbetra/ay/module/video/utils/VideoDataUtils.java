/*
 * Turns extractor results and stored videos into the data the video screens show. It builds
 * VideoInfo records and their one-line description from stream metadata, filters extractor item
 * lists, builds the quality menu and mixes ad rows into feeds. Ad placement depends on the remote
 * interval in SystemConfigUtils.config, VIP status and review mode, all read at call time.
 */
package com.ralbetra.ay.module.video.utils;

import android.text.TextUtils;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.languageAdapter.UITextAdapter;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.video.entity.VideoQualityInfo;
import com.ralbetra.ay.utils.ListUtils;
import com.ralbetra.ay.utils.UnitFormatUtils;
import com.ralbetra.ay.utils.UrlUtils;
import com.qr.common.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.util.TimeAgoUtils;

public class VideoDataUtils {

    /**
     * 是否显示广告
     */
    public static boolean isShowAd(int index) {
        // True for non-VIP users at indices that are multiples of the interval, including 0: with
        // pageNum 5, indices 0, 5 and 10 show ads. An interval of 0 or less, or a missing config,
        // turns ads off and keeps the modulo from dividing by zero.
        return adPageNum() > 0 && index % adPageNum() == 0 && !UserInfoHelper.isVip();
    }

    /**
     * 返回多少page显示广告
     */
    public static int adPageNum() {
        return SystemConfigUtils.config == null ? 0 : SystemConfigUtils.config.pageNum;
    }


    /**
     * 视频播放的分辨率
     */
    public static List<VideoQualityInfo> getVideoResolution(List<VideoStream> videoStreams) {
        if (ListUtils.isEmpty(videoStreams)) {
            return new ArrayList<>();
        }
        List<VideoQualityInfo> infos = new ArrayList<>();
        // i only marks whether the auto entry has been added, so it never exceeds 1.
        int i = 0;
        for (int j = 0; j < videoStreams.size(); j++) {
            VideoStream videoStream = videoStreams.get(j);
            if (videoStream == null) continue;
            if (videoStream.isVideoOnly()) continue;
            // The first null-free stream that is not video-only becomes a localized auto entry,
            // marked selected, whose address comes from getContent(). Later streams are labeled by
            // resolution and use getUrl(). For [video-only 1080p, 720p, 360p] the result is auto
            // (from 720p, checked), then 360p.
            if (i == 0) {
                String autoStr = UITextAdapter.loadQualityTitle(LanguageUtil.getLanguageCodeConvertInt());
                VideoQualityInfo auto = new VideoQualityInfo(autoStr, videoStream.getContent());
                auto.is_check = true;
                infos.add(auto);
                ++i;
            } else {
                infos.add(new VideoQualityInfo(videoStream.getResolution(), videoStream.getUrl()));
            }
        }
        return infos;
    }


    /**
     * @param streamInfo 构建视频对象
     */
    public static VideoInfo createYtVideoInfo(StreamInfo streamInfo) {
        if (streamInfo == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        // The id is the v query parameter of the stream URL, and it is reused to build the
        // thumbnail address.
        videoInfo.youtube_id = UrlUtils.readValueFromUrlStrByParamName(streamInfo.getUrl(), "v");
        videoInfo.title = streamInfo.getName();
        videoInfo.img_url = "https://i.ytimg.com/vi/" + videoInfo.youtube_id + "/0.jpg";
        videoInfo.avatar_url = streamInfo.getUploaderAvatarUrl();
        videoInfo.video_url = streamInfo.getUrl();
        videoInfo.stream_type = streamInfo.getStreamType();

        String uploadTime = null;
        // The upload date is converted from epoch seconds to milliseconds for the relative-time
        // text. Without a date, the description leaves that part out.
        if (streamInfo.getUploadDate() != null && streamInfo.getUploadDate().offsetDateTime() != null) {
            uploadTime = TimeAgoUtils.getTimeFormatText(App.getInstance(), streamInfo.getUploadDate().offsetDateTime().toEpochSecond() * 1000);
        }
        videoInfo.text_desc = getVideoTextDesc(streamInfo.getUploaderName(), streamInfo.getViewCount(), uploadTime);

        videoInfo.video_url = streamInfo.getUrl();
        videoInfo.video_total_time = streamInfo.getDuration();

        // A like count of zero or below is replaced by a random value from 20000 to 99999, and
        // such a dislike count by 80 to 99. Both are written back into streamInfo, so the caller's
        // object changes too.
        if (streamInfo.getLikeCount() <= 0) {
            streamInfo.setLikeCount((long) (Math.random() * 80000) + 20000);
        }
        videoInfo.like_count = streamInfo.getLikeCount();
        if (streamInfo.getDislikeCount() <= 0) {
            streamInfo.setDislikeCount((long) (Math.random() * 20) + 80);
        }
        videoInfo.step_count = streamInfo.getDislikeCount();
        return videoInfo;
    }

    /**
     * @param streamInfo 构建视频对象
     */
    public static VideoInfo createYtVideoInfo(StreamInfoItem streamInfo) {
        // Same mapping as the StreamInfo overload, but for list items, and it leaves the like and
        // dislike counts unset.
        if (streamInfo == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.youtube_id = UrlUtils.readValueFromUrlStrByParamName(streamInfo.getUrl(), "v");
        videoInfo.title = streamInfo.getName();
        videoInfo.img_url = "https://i.ytimg.com/vi/" + videoInfo.youtube_id + "/0.jpg";
        videoInfo.avatar_url = streamInfo.getUploaderAvatarUrl();
        videoInfo.video_url = streamInfo.getUrl();
        videoInfo.stream_type = streamInfo.getStreamType();

        String uploadTime = null;
        if (streamInfo.getUploadDate() != null && streamInfo.getUploadDate().offsetDateTime() != null) {
            uploadTime = TimeAgoUtils.getTimeFormatText(App.getInstance(), streamInfo.getUploadDate().offsetDateTime().toEpochSecond() * 1000);
        }
        videoInfo.text_desc = getVideoTextDesc(streamInfo.getUploaderName(), streamInfo.getViewCount(), uploadTime);
        videoInfo.video_url = streamInfo.getUrl();
        videoInfo.video_total_time = streamInfo.getDuration();
        return videoInfo;
    }

    /**
     * @param streamInfoItems 构建视频列表
     */
    public static List<StreamInfoItem> createYtVideoList(List streamInfoItems) {
        // The raw list may hold any objects. Only StreamInfoItem entries that are not live streams
        // are kept, in input order.
        if (ListUtils.isEmpty(streamInfoItems)) {
            return new ArrayList<>();
        }
        List<StreamInfoItem> streamInfoItemList = new ArrayList<>();
        for (Object obj : streamInfoItems) {
            if (obj == null || !(obj instanceof StreamInfoItem)) continue;
            StreamInfoItem streamInfoItem = (StreamInfoItem) obj;
            if (StreamType.LIVE_STREAM == streamInfoItem.getStreamType()) continue;
            streamInfoItemList.add(streamInfoItem);
        }
        return streamInfoItemList;
    }


    /**
     * Builds uploader·views·time. The name and its separator are left out when the name is empty,
     * and the time and its separator when it is absent. With no name, 0 views and no time, the
     * result is just the video_view_count resource formatted with "0".
     */
    private static String getVideoTextDesc(String uploaderName, long viewCount, String uploadTime) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(uploaderName)) {
            stringBuffer.append(uploaderName);
            stringBuffer.append("·");
        }

        String viewCountStr = viewCount <= 0 ? "0" : UnitFormatUtils.getCoinUtilStrCapitalize(viewCount);
        stringBuffer.append(String.format(App.getInstance().getString(R.string.video_view_count), viewCountStr));

        if (!TextUtils.isEmpty(uploadTime)) {
            stringBuffer.append("·");
            stringBuffer.append(uploadTime);
        }
        return stringBuffer.toString();
    }

    /**
     * 前端自己组装数据集合
     */
    public static List<VideoListMultiEntity> createVideoList(List<VideoInfo> videoInfoList) {
        if (ListUtils.isEmpty(videoInfoList)) {
            return new ArrayList<>();
        }
        List<VideoListMultiEntity> listNew = new ArrayList<>();
        int i = 0;
        // The ad check runs before each video with the count of videos already added, so ads come
        // before positions 0, n, 2n and so on. With n = 3 and four videos, the list is ad, v0, v1,
        // v2, ad, v3. Null videos are skipped and do not advance the count.
        for (VideoInfo videoInfo : videoInfoList) {
            if (videoInfo == null) continue;
            addAdItem(listNew, i);
            listNew.add(new VideoListMultiEntity(VideoListMultiEntity.TYPE_CONTENT, videoInfo));
            ++i;
        }
        return listNew;
    }

    public static void addAdItem(List<VideoListMultiEntity> listNew, int i) {
        // Review mode suppresses ads regardless of the interval or VIP status.
        if (SystemConfigUtils.isReviewModeSimple()) return;
        if (isShowAd(i)) {
            listNew.add(new VideoListMultiEntity(VideoListMultiEntity.TYPE_AD));
        }
    }
}
