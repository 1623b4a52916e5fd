/*
 * Binds one time-limited task row in the wallet list. It shows the title, description, button text
 * and whichever reward labels the task carries, then runs a countdown to the task's endTime that
 * posts "WALLET_VIDEO_TIME_END" on the event bus when it runs out. The countdown is started on
 * bind and again on reattach, and stopped on detach, so it only ticks while the row is on screen.
 * Clicks go to the listener that the owning adapter hands in.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.ralbetra.ay.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.util.ViewShowUtil;

public class ProviderItemTaskTimeLimit extends BaseItemProvider<ProviderMultiEntity> {

    /**
     * Shared by every row this provider binds; when it is null, clicks are ignored.
     */
    private OnClickTaskListener listener;

    public ProviderItemTaskTimeLimit() {
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderMultiEntity item) {
        // Returns before any view is touched, so a recycled row with no task keeps whatever it
        // last showed.
        WelfareTaskInfo data = item.taskData;
        if (data == null) {
            return;
        }
        SubHolder holder = new SubHolder(helper);

        holder.tvTitle.setText(data.title);
        holder.tvDesc.setText(data.desc);

        // An empty btn_text leaves the button with its current text rather than blanking it.
        if (!TextUtils.isEmpty(data.btn_text)) {
            holder.tvBtn.setText(data.btn_text);
        }

        // The four visibility calls follow from two flags. With coin text only, the reward block
        // and the coin label show and the other two hide. With both texts, all four show, and
        // tvRewardHolder appears only in that case.
        boolean isCoin = !TextUtils.isEmpty(data.reward_text);
        boolean isCoupon = !TextUtils.isEmpty(data.reward_coupon_text);
        ViewShowUtil.show(holder.llReward, isCoin || isCoupon);
        ViewShowUtil.show(holder.tvRewardCoin, isCoin);
        ViewShowUtil.show(holder.tvRewardCoupon, isCoupon);
        ViewShowUtil.show(holder.tvRewardHolder, isCoin && isCoupon);
        if (isCoin) {
            holder.tvRewardCoin.setText(data.reward_text);
        }
        if (isCoupon) {
            holder.tvRewardCoupon.setText(data.reward_coupon_text);
        }

        // Remaining time in milliseconds, since endTime is compared against currentTimeMillis. For
        // example, endTime 90,000 ms ahead gives 90000, and the countdown starts at 1:30. A zero
        // or negative value takes the hide branch.
        long countdownTime = data.endTime - System.currentTimeMillis();
        if (countdownTime > 0) {
            if (!TextUtils.isEmpty(data.down_time_text)) {
                holder.tv_time_text.setText(data.down_time_text + " ");
            }
            // Asks the view to fold whole days into the hour field, so a countdown of more than a
            // day still reads as hours.
            holder.countdownView.dynamicShow(new DynamicConfig.Builder()
                    .setConvertDaysToHours(true)
                    .build()
            );
            holder.countdownView.start(countdownTime);
            // Replaces any listener from an earlier bind of this view, so only the current task's
            // countdown posts the event.
            holder.countdownView.setOnCountdownEndListener((view -> {
                // 刷新
                LiveEventBus.get("WALLET_VIDEO_TIME_END").post(0);
            }));
            ViewShowUtil.show(holder.ll_time, true);
            ViewShowUtil.show(holder.countdownView, true);
        } else {
            // The countdown is visible only after the branch above started it, so visibility is
            // used as the sign that there is a running countdown to stop. Clearing the listener
            // keeps a stopped countdown from posting the event.
            if (holder.countdownView.getVisibility() == View.VISIBLE) {
                holder.countdownView.stop();
                holder.countdownView.setOnCountdownEndListener(null);
            }
            ViewShowUtil.show(holder.countdownView, false);
            ViewShowUtil.show(holder.ll_time, false);
        }

        // A finished task gets the second background and every other state gets the first; the
        // text colour is the same in both.
        if (data.stateIsFinished()) {
            holder.tvBtn.setBackgroundResource(R.drawable.shape_task_bg2);
            holder.tvBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvBtn.setBackgroundResource(R.drawable.shape_task_bg1);
            holder.tvBtn.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, ProviderMultiEntity data, int position) {
        if (listener != null) {
            listener.onClick(helper, view, data, position);
        }
    }

    public void setListener(OnClickTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the countdown when a row comes back on screen, recomputing the remaining time from
     * the item because the stop on detach froze it. A position of -1 (no binding yet) or one past
     * the end returns early. The cast assumes this provider is registered in a
     * ProviderMultiAdapter.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        ProviderMultiAdapter adapter = (ProviderMultiAdapter)holder.getBindingAdapter();
        if (adapter == null) {
            return;
        }
        if (position < 0 || position > adapter.getItemCount() - 1) {
            return;
        }
        ProviderMultiEntity item = adapter.getItem(position);
        WelfareTaskInfo data = item.taskData;
        if (data == null) {
            return;
        }
        CountdownView countdownView = holder.getView(R.id.countdownView);
        // If the task ran out while the row was off screen, nothing is started, and the view keeps
        // the state from its last bind until the next convert.
        long countdownTime = data.endTime - System.currentTimeMillis();
        if (countdownTime > 0) {
            countdownView.start(countdownTime);
        }
    }

    /**
     * Pairs with onViewAttachedToWindow. Stopping only a visible countdown skips rows whose
     * countdown was hidden and never started.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView countdownView = holder.getView(R.id.countdownView);
        if (countdownView.getVisibility() == View.VISIBLE) {
            countdownView.stop();
        }
    }

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_TASK_TIME_LIMIT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_item_wallet_task_time_limit;
    }

    /**
     * Adds the countdown views to the shared task views. Unlike TaskHolder's getViewOrNull
     * lookups, getView expects these ids to exist in the layout.
     */
    private static class SubHolder extends TaskHolder {
        public CountdownView countdownView;
        public View ll_time;
        public TextView tv_time_text;// down_time_text

        public SubHolder(BaseViewHolder helper) {
            super(helper);
            this.countdownView = helper.getView(R.id.countdownView);
            this.ll_time = helper.getView(R.id.ll_time);
            this.tv_time_text = helper.getView(R.id.tv_time_text);
        }
    }
}
