/*
 * Binds a TYPE_TASK_DEFAULT_PROGRESS row from taskData. It works like the plain task row but adds
 * a progress bar and a count label built from curr_send_num and join_limit_num. Reward texts,
 * button label and finished-state background follow the same rules as the other task rows, and
 * taps go to the optional OnClickTaskListener.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.utils.SpanUtil;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qr.common.util.ViewShowUtil;

public class ProviderItemTaskDefaultProgress extends BaseItemProvider<ProviderMultiEntity> {

    private OnClickTaskListener listener;
    public void setListener(OnClickTaskListener l) {
        this.listener = l;
    }

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_TASK_DEFAULT_PROGRESS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_item_wallet_task_default_progress;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {
        WelfareTaskInfo data = item.taskData;
        if (data == null) {
            return;
        }

        SubHolder hd = new SubHolder(helper);
        hd.tvTitle.setText(data.title);
        hd.tvDesc.setText(data.desc);


        // A reward text counts as absent when null or empty. The wrapper shows if either exists,
        // and the separator only when both do.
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
        // With no btn_text, the previous label stays in place.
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

        // The bar's maximum is join_limit_num and its fill is curr_send_num, so 3 of 10 fills 30%.
        // ProgressBar clamps a count above the maximum to a full bar.
        hd.progressBar.setMax(data.join_limit_num);
        hd.progressBar.setProgress(data.curr_send_num);
        // The label reads like "3/10", with only the current count colored.
        SpanUtil.create().addForeColorSection("" + data.curr_send_num, Color.parseColor("#f4504f"))
                .addSection("/" + data.join_limit_num)
                .showIn(hd.tvProgress);

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, ProviderMultiEntity data, int position) {
        // The listener is read once into a local; a null listener drops the tap.
        OnClickTaskListener l = listener;
        if (l != null) {
            l.onClick(helper, view, data, position);
        }
    }

    /**
     * Adds the progress bar and its count label to the task-row views.
     */
    private static class SubHolder extends TaskHolder {

        public ProgressBar progressBar;
        public TextView tvProgress;

        public SubHolder(BaseViewHolder helper) {
            super(helper);

            progressBar = helper.getView(R.id.progressBar);
            tvProgress = helper.getView(R.id.tv_progress);

        }

    }
}
