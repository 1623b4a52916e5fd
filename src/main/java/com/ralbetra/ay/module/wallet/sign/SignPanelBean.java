/*
 * Holds the panel response that SignActivity.refreshUI renders: the day list, today's status and
 * the header texts.
 */
package com.ralbetra.ay.module.wallet.sign;

import com.qr.common.base.IBaseInfo;

import java.util.List;

/**
 * 签到面板数据
 */
public class SignPanelBean implements IBaseInfo {
    public List<SignBean> sign_data; //签到数据
    public int today_is_sign;  //是否签到
    public String sign_text; //签到文案
    public String sign_text_sub;  //签到子文案
    /**
     * Expected to appear inside sign_text, where refreshUI colours it red.
     */
    public String reward_coins; //签到以后获取的金币

    public int task_id; //签到ID
}
