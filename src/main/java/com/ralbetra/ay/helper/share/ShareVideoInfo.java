/*
 * Plain holder for a video share's title and share URL.
 */
package com.ralbetra.ay.helper.share;

import com.qr.common.base.IBaseInfo;

/**
 * 视频分享
 *
 */
public class ShareVideoInfo implements IBaseInfo {
    public String title;
    public String share_url;
}
