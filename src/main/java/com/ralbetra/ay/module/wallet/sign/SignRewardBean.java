/*
 * Holds the sign-in result, which is a RewardBean plus the sign-in details that choose the
 * follow-up dialog.
 */
package com.ralbetra.ay.module.wallet.sign;

import com.ralbetra.ay.module.wallet.entity.RewardBean;

/**
 * 签到得到的金币
 */
public class SignRewardBean extends RewardBean {
    public String sign_text;
    public int is_sign;
    public int is_gift; //是否是礼品

    /**
     * Its parity decides whether closing the reward dialog tries the praise prompt, on even days.
     */
    public int sign_day; // 签到第几天
    public int sign_all_day;
    public String sign_dat;
    public int video_coins; //视频金币
}
