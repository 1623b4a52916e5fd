/*
 * Gson model of the version config response; VersionConfigUtils reads only show_our_video.
 */
package com.ralbetra.ay.config;

import com.google.gson.annotations.SerializedName;
import com.qr.common.base.IBaseInfo;

public class VersionConfigInfo implements IBaseInfo {
    /**
     * 是否展示我方广告视频
     */
    @SerializedName("show_our_video")
    public int showOurVideo;
}
