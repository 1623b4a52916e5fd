/*
 * Holds one day's entry in the sign-in list, as received from the server, with flags encoded as
 * ints where 1 means yes.
 */
package com.ralbetra.ay.module.wallet.sign;

import com.qr.common.base.IBaseInfo;

/**
 * 签到日期数据
 */
public class SignBean implements IBaseInfo {
    public String coin;
    public String date;
    public String day;
    public String title;
    public String title_label;

    public int is_finish;
    //是否是礼品
    public int is_gift;
    public int reward_num;

    public boolean isCheck;

    //是否已签到
    public int is_sign;
    //是否要补签
    public int is_repair;
    //是否已经补签
    public int is_sign_repair;
    //视频赚金币
    public int is_double;
    //赠送金币数量
    public int extra_reward;

    /**
     * For example, is_repair=1, is_sign=0 and is_sign_repair=0 gives true. Any one of signed,
     * already repaired or no repair needed gives false.
     */
    public boolean isRepairSign() {
        //需要补签、未签到且未补签时显示补签
        return is_sign_repair != 1 && is_repair == 1 && is_sign != 1;
    }
}
