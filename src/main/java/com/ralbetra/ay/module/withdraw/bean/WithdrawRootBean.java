/*
 * Top-level withdrawal page data: the tab list plus the coin, cash text and cash-coupon balances;
 * Serializable, as are the tab and item beans it holds.
 */
package com.ralbetra.ay.module.withdraw.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawRootBean implements Serializable {

    private static final long serialVersionUID = -2113953743947288448L;
    // 提现类目列表
    public List<WithdrawTabBean> tab_list;
    // 金币余额
    public String coins;
    // Cash 余额
    public String cash_idr_text;
    public int cash_coupon_balance;
}
