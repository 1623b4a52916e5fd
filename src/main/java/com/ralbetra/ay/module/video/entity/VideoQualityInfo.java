/*
 * One selectable playback quality: a display label, the URL to play for it, and whether it is the
 * selected option (false by default).
 */
package com.ralbetra.ay.module.video.entity;

import com.qr.common.base.IBaseInfo;

import java.io.Serializable;

public class VideoQualityInfo implements IBaseInfo, Serializable {
    public String play_url;
    public String resolution;
    public boolean is_check = false;

    public VideoQualityInfo(String resolution, String play_url) {
        this.resolution = resolution;
        this.play_url = play_url;
    }
}
