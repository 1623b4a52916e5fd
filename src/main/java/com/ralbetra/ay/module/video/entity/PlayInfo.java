/*
 * Holds a video's source URL and id, plus the resolved play URL and its selectable qualities.
 */
package com.ralbetra.ay.module.video.entity;

import com.qr.common.base.IBaseInfo;

import java.util.List;

public class PlayInfo implements IBaseInfo {
    public String play_url;
    public String youtube_id;
    public String video_url;
    public List<VideoQualityInfo> qualitys;
}
