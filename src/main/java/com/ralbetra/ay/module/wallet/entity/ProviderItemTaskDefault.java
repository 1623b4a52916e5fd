/*
 * Binds a TYPE_TASK_DEFAULT row from the entity's taskData. It sets the title, description,
 * optional coin and coupon reward texts, an optional button label, and a button background chosen
 * by whether the task is finished. Row taps are forwarded to the optional OnClickTaskListener set
 * through setListener.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ralbetra.ay.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qr.common.util.ViewShowUtil;

public class ProviderItemTaskDefault extends BaseItemProvider<ProviderMultiEntity> {

    private OnClickTaskListener listener;
    public void setListener(OnClickTaskListener l) {
        this.listener = l;
    }

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_TASK_DEFAULT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_item_wallet_task_default;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {
        WelfareTaskInfo data = item.taskData;
        if (data == null) {
            return;
        }

        // A new TaskHolder is built from the given helper on every bind.
        TaskHolder hd = new TaskHolder(helper);
        hd.tvTitle.setText(data.title);
        hd.tvDesc.setText(data.desc);
        // Only page_type 4 gets the highlighted description color. Any other value resets it to
        // gray, which is needed because a recycled view keeps its last color.
        if(data.page_type == 4) {
            hd.tvDesc.setTextColor(Color.parseColor("#f4504f"));
        } else {
            hd.tvDesc.setTextColor(Color.parseColor("#666666"));
        }


        // A null or empty text hides its view, and the separator shows only when both texts are
        // present.
        boolean hasRewardCoin = !TextUtils.isEmpty(data.reward_text);
        boolean hasRewardCoupon = !TextUtils.isEmpty(data.reward_coupon_text);
        ViewShowUtil.show(hd.llReward, hasRewardCoin || hasRewardCoupon);
        ViewShowUtil.show(hd.tvRewardCoin, hasRewardCoin);
        ViewShowUtil.show(hd.tvRewardCoupon, hasRewardCoupon);
        ViewShowUtil.show(hd.tvRewardHolder, hasRewardCoin && hasRewardCoupon);
        if (hasRewardCoin) {
            hd.tvRewardCoin.setText(data.reward_text);
        }
        if (hasRewardCoupon) {
            hd.tvRewardCoupon.setText(data.reward_coupon_text);
        }
        // An empty btn_text keeps the label the view already has, whether from the layout or an
        // earlier bind.
        if (!TextUtils.isEmpty(data.btn_text)) {
            hd.tvBtn.setText(data.btn_text);
        }

        if(data.stateIsFinished()) {
            hd.tvBtn.setBackgroundResource(R.drawable.shape_task_bg2);
            hd.tvBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            hd.tvBtn.setBackgroundResource(R.drawable.shape_task_bg1);
            hd.tvBtn.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, ProviderMultiEntity data, int position) {
        // The listener is read once into a local; with none set, the tap is ignored.
        OnClickTaskListener l = listener;
        if (l != null) {
            l.onClick(helper, view, data, position);
        }
    }
}
