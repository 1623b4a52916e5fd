/*
 * Adds cash_idr and an is_withdraw flag to RewardBean. NewUserGiftUtil.isAllowWithdraw treats
 * is_withdraw 1 as enabling the withdraw path.
 */
package com.ralbetra.ay.helper.newUserGift;

import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.qr.common.base.IBaseInfo;

public class NewUserGiftBean extends RewardBean implements IBaseInfo {
    /**
     * cash_idr : 0
     * is_withdraw : 0
     */
    public int cash_idr;

    public int is_withdraw;
}
