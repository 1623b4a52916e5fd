/*
 * Looks up the views that task rows share and keeps them in public fields so providers can fill
 * them.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.view.View;
import android.widget.TextView;

import com.ralbetra.ay.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskHolder {
    public View llRoot;
    public TextView tvTitle;
    public TextView tvDesc;
    public View llReward;
    public TextView tvRewardCoin;
    public TextView tvRewardCoupon;
    public TextView tvRewardHolder;
    public TextView tvBtn;

    /**
     * Every lookup uses getViewOrNull, so a layout without one of these ids leaves that field null
     * instead of failing. A null helper leaves all eight fields null.
     */
    public TaskHolder(BaseViewHolder helper) {
        if (helper != null) {
            this.llRoot = helper.getViewOrNull(R.id.ll_root);
            this.tvTitle = helper.getViewOrNull(R.id.tv_title);
            this.tvDesc = helper.getViewOrNull(R.id.tv_desc);
            this.llReward = helper.getViewOrNull(R.id.ll_reward);
            this.tvRewardCoin = helper.getViewOrNull(R.id.tv_reward_coin);
            this.tvRewardCoupon = helper.getViewOrNull(R.id.tv_reward_coupon);
            this.tvRewardHolder = helper.getViewOrNull(R.id.tv_reward_holder);
            this.tvBtn = helper.getViewOrNull(R.id.tv_btn);
        }
    }
}
