/*
 * Response body of the usage-time report, carrying one integer, use_time.
 */
package com.ralbetra.ay.module.video.entity;

import com.qr.common.base.IBaseInfo;

public class VideoTimeInfo implements IBaseInfo {
    public int use_time;
}
