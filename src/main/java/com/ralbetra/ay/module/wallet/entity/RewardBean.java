/*
 * Reward result returned by the claim endpoints. It carries ids that later calls reuse (task_id
 * and reward_cbid for doubling, gr_cbid passed along) and amounts that TaskRequestManager adds to
 * the cached user info. The two helpers derive coupon and doubling flags from the integer fields.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qr.common.base.IBaseInfo;

public class RewardBean implements IBaseInfo {

    /**
     * Kept as a string and parsed with BigDecimal when added to the local coin balance, so it must
     * hold a decimal number when reward_type is "coin".
     */
    public String reward_coin;
    public String gr_cbid;
    public String reward_cbid;
    public int uid;
    public String task_id;
    public String phone_fragment;
    public int reward_coupon;
    public int is_plaque;
    public int reward_product;

    public int product_space_count;
    public String reward_type;// coin 1000新手 金币任务 phone:1 新手碎片 task
    public int showPraise; // 1 显示好评弹窗

    // 广告key -> 间隔 -> 广告类型
    @Expose
    @SerializedName("ad_key")
    public String adKey;
    /**
     * Gson reads this from the JSON key ad_interval, not from the field name.
     */
    @Expose
    @SerializedName("ad_interval")
    public int adInterval;
    @Expose
    @SerializedName("ad_type")
    public int adType;

    // 统计 新用户判断
    public String eventName;

    /**
     * Any positive coupon count counts as a coupon reward and selects the coupon dialog in
     * TaskRequestManager.
     */
    public boolean isCoupon() {
        return reward_coupon > 0;
    }

    /**
     * A reward_product of 2 or more is treated as doubled, so 2 gives true and 1 or 0 gives false.
     */
    public boolean isDouble() {
        return reward_product >= 2;
    }
}
