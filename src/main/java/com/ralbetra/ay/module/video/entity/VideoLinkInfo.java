/*
 * Holds one link string, dlink, as a data entity.
 */
package com.ralbetra.ay.module.video.entity;

import com.qr.common.base.IBaseInfo;

public class VideoLinkInfo implements IBaseInfo {
    public String dlink;
}
