/*
 * Holds the sign-in summary shown in the wallet's sign-in row.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.qr.common.base.IBaseInfo;

public class WalletTypeSignSubInfo implements IBaseInfo {

    public String sign_text;
    public String sign_day; // 连续签到的天数
    public int total_day; // 已经签到的天数
    public int reward_coins;

}
