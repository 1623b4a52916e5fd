/*
 * AdPoolLoader picks the network by winner, and AdLoadUtil.reportData receives the entry for the
 * show report.
 */
package com.qr.common.ad.bean;

import com.qr.common.base.IBaseInfo;

/**
 * One entry of the ad pool: the network's ad unit id (code) and the network (winner: 1 Facebook,
 * 2 and 5 Google, 4 Pangle, 8 Mintegral, 9 AppLovin).
 */
public class AdItemBean implements IBaseInfo {
    public String code;
    public int winner;
}
