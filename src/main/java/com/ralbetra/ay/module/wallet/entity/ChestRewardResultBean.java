/*
 * Adds one integer field, whether_pop, to the fields inherited from RewardBean.
 */
package com.ralbetra.ay.module.wallet.entity;

public class ChestRewardResultBean  extends RewardBean {
    public int whether_pop;// 是否弹窗
}
