/*
 * One distribution round; DialogDistributeAdapter counts down from endTime in epoch milliseconds.
 */
package com.ralbetra.ay.module.actives.bean;

import com.qr.common.base.IBaseInfo;

public class SubTime implements IBaseInfo {
    public String time;
    public long endTime;
    public long countdown_time;
}
