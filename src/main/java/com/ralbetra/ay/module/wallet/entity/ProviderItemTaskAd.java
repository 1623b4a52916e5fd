/*
 * Binds a TYPE_TASK_AD row from taskData: a title with a colored sent/limit count, optional reward
 * texts, and either the action button or a countdown to endTime. When the countdown ends, it
 * deletes the task_id's stored key and posts WALLET_VIDEO_TIME_END on LiveEventBus. The timer
 * restarts when the row reattaches to the window and stops when it detaches. Row taps go to the
 * optional OnClickTaskListener.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.utils.SpanUtil;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.util.SpDataStoreUtils;
import com.qr.common.util.ViewShowUtil;

public class ProviderItemTaskAd extends BaseItemProvider<ProviderMultiEntity> {

    private OnClickTaskListener listener;
    public void setListener(OnClickTaskListener l) {
        this.listener = l;
    }

    @Override
    public int getItemViewType() {
        return ProviderMultiEntity.TYPE_TASK_AD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_item_wallet_task_ad;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProviderMultiEntity item) {
        WelfareTaskInfo data = item.taskData;
        if (data == null) {
            return;
        }

        SubHolder hd = new SubHolder(helper);
        hd.tvDesc.setText(data.desc);
        // For curr_send_num 2 and join_limit_num 5, the title reads "title(2/5)" with only the 2
        // colored.
        SpanUtil.create()
                .addSection(data.title + "(")
                .addForeColorSection("" + data.curr_send_num, Color.parseColor("#f4504f"))
                .addSection("/" + data.join_limit_num + ")")
                .showIn(hd.tvTitle);


        // A null or empty text counts as absent. The container shows if either text exists, and
        // the separator shows only when both do; for example, coin text alone shows the container
        // and the coin view.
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
        if (!TextUtils.isEmpty(data.btn_text)) {
            hd.tvBtn.setText(data.btn_text);
        }

        // Remaining milliseconds, which is zero or negative once endTime has passed.
        long countdownTime = data.endTime - System.currentTimeMillis();
        // The countdown replaces the button only while time remains and the sent count is below
        // the limit. At 5/5, the button shows even if time is left.
        if (countdownTime > 0 && data.curr_send_num < data.join_limit_num) {
            hd.countdownView.start(countdownTime);
            hd.countdownView.setOnCountdownEndListener((cdv) -> {
                SpDataStoreUtils.get().deleteKey("video_time_key_wallet_view_model" + data.task_id); // 清除刷新时间
                LiveEventBus.get("WALLET_VIDEO_TIME_END").post(0);
            });

            ViewShowUtil.show(hd.tvBtn, false);
            ViewShowUtil.show(hd.countdownView, true);
        } else {
            // Stopping a visible countdown also clears its end listener, so a holder reused for a
            // row without a countdown does not fire the previous task's end callback.
            if (hd.countdownView.getVisibility() == View.VISIBLE) {
                hd.countdownView.stop();
                hd.countdownView.setOnCountdownEndListener(null);
            }

            ViewShowUtil.show(hd.tvBtn, true);
            ViewShowUtil.show(hd.countdownView, false);
        }

        if(data.stateIsFinished()) {
            hd.tvBtn.setBackgroundResource(R.drawable.shape_task_bg2);
            hd.tvBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            hd.tvBtn.setBackgroundResource(R.drawable.shape_task_bg1);
            hd.tvBtn.setTextColor(Color.parseColor("#ffffff"));
        }



    }

    /**
     * Adds the countdown view to the task-row views that TaskHolder looks up.
     */
    private static class SubHolder extends TaskHolder {
        public CountdownView countdownView;
        public SubHolder(BaseViewHolder helper) {
            super(helper);
            countdownView = helper.getView(R.id.countdownView);

        }
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, ProviderMultiEntity data, int position) {
        OnClickTaskListener l = listener;
        if (l != null) {
            l.onClick(helper, view, data, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The attach callback carries no item, so the position and adapter are read from the
        // holder.
        int position = holder.getAdapterPosition();
        ProviderMultiAdapter adapter = (ProviderMultiAdapter) holder.getBindingAdapter();
        if (adapter == null) {
            return;
        }

        // A negative position, such as RecyclerView.NO_POSITION (-1), or one past the last index
        // aborts.
        if (position < 0 || position > (adapter.getItemCount() - 1)) {
            return;
        }

        ProviderMultiEntity item = adapter.getItem(position);
        WelfareTaskInfo taskInfo = item.taskData;
        if (taskInfo == null) {
            return;
        }
        CountdownView countdownView = holder.getView(R.id.countdownView);
        long countdownTime = taskInfo.endTime - System.currentTimeMillis();
        // The timer restarts from the time remaining now, so time spent off screen is counted. An
        // endTime that has passed leaves the view as it is.
        if (countdownTime > 0) {
            countdownView.start(countdownTime);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Stops the timer while the row is off screen; onViewAttachedToWindow starts it again.
        super.onViewDetachedFromWindow(holder);
        CountdownView countdownView = holder.getView(R.id.countdownView);
        countdownView.stop();
    }
}
