package com.ralbetra.ay.helper.insertScreen;

/**
 * Description:  每日插页广告-插页页面枚举说明
 */
public enum DailyInsertAdPage {
    /**
     * 钱包页面
     */
    Page_Wallet,
    /**
     * 签到页面
     */
    Page_Sign,
    /**
     * 视频详情页
     */
    Page_Video_Detail
}
