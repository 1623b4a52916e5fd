/*
 * Gson model of youtube_config; its fields map by their exact names.
 */
package com.ralbetra.ay.config;

import com.qr.common.base.IBaseInfo;

public class YoutubeConfigInfo implements IBaseInfo {
    public String android_youtube_key;
    public String hardcoded_key;
}
