/*
 * Groups the interstitial ad configuration as public fields: the daily task settings, the per-ad
 * and daily-total reward ranges, and plain text for the daily time, tips and button label.
 */
package com.ralbetra.ay.helper.insertScreen;

import com.qr.common.base.IBaseInfo;

public class PlaqueConfigInfo implements IBaseInfo {
    /**
     * daily : {"video_info":{"task_id":"string","interval_num":0,"status":0},"welfare":{"task_id":"string","interval_num":0,"status":0},"sign":{"task_id":"string","interval_num":0,"status":0}}
     * reward : {"min":0,"max":0,"tips":"string"}
     * daily_reward : {"min":0,"max":0,"tips":"string"}
     * daily_time : string
     * tips : string
     * btn_text : string
     */

    /**
     * 每日插页广告任务配置信息
     */
    public InsertTaskInfo daily;
    /**
     * 每次插页广告，弹窗显示奖励金额的最小值与最大值
     */
    public PlaqueRewardInfo reward;
    /**
     * 每日插页广告总额展示
     */
    public PlaqueRewardInfo daily_reward;
    public String daily_time;
    public String tips;
    public String btn_text;
}
