/*
 * Holds one video's data, filled from server JSON or built from extracted stream info. It is
 * stored as a Room row in the video_info table keyed by youtube_id, and it is also Serializable.
 */
package com.ralbetra.ay.module.home.videoDetail;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ralbetra.ay.module.video.entity.VideoQualityInfo;
import com.google.gson.annotations.SerializedName;
import com.qr.common.base.IBaseInfo;

import java.io.Serializable;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * 视频信息
 */
@Entity(tableName = "video_info")
public class VideoInfo implements IBaseInfo, Serializable {
    public int id;
    public String title;
    public String img_url;
    public String text_desc;
    public long video_total_time;//视频总时长
    public String video_url;//播放地址
    public int play_num;
    public long like_count;
    /**
     * The JSON name step_on_num is read into step_count.
     */
    @SerializedName("step_on_num")
    public long step_count;

    public int is_like;//是否赞过“1-是 其他-否”
    public int is_step_on;//是否踩过： 1： 是，其他： 否
    public String avatar_url;
    public String play_url; //播放url 单前选择的清晰度地址
    public List<VideoQualityInfo> qualitys;//清晰度列表 自己添加
    @PrimaryKey
    @NonNull
    public String youtube_id;//油管id
    public long current_play_time;//当前时长
    public long update_time;//最后更新时间
    //yt视频类型
    public StreamType stream_type;

    /**
     * Only the value 1 counts as liked; any other value, including 0, means not liked.
     */
    public boolean isLike() {
        return is_like == 1;
    }

    public boolean isStepOn() {
        return is_step_on == 1;
    }
}
