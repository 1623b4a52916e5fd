/*
 * Binds each SubTime round to a dialog row. Rows before currentIndex are greyed, with their
 * countdown stopped, unhooked and hidden. Rows at or after it show a live countdown to the round's
 * endTime. Backgrounds alternate by position parity. When a running countdown ends, the callback
 * given to setCallback receives 1. convert reads currentIndex only at bind time, so rows already
 * bound keep their old state until they are rebound.
 */
package com.ralbetra.ay.module.actives.adapter;

import android.graphics.Color;
import android.webkit.ValueCallback;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemDialogDistributeBinding;
import com.ralbetra.ay.module.actives.bean.SubTime;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.qr.common.util.ViewShowUtil;

import java.util.List;

public class DialogDistributeAdapter extends BaseQuickAdapter<SubTime, BaseDataBindingHolder<RecyclerItemDialogDistributeBinding>> {

    /**
     * Rounds whose adapter position is below this index count as past; it defaults to 0, so until
     * it is set every row is treated as upcoming.
     */
    private int currentIndex;
    private ValueCallback<Integer> callback;

    public DialogDistributeAdapter(List<SubTime> subTimeList) {
        super(R.layout.recycler_item_dialog_distribute, subTimeList);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemDialogDistributeBinding> helper, SubTime subTime) {
        RecyclerItemDialogDistributeBinding binding = helper.getDataBinding();
        if (binding == null) return;
        int position = helper.getBindingAdapterPosition();
        // Even positions get the darker tint and odd ones the lighter, e.g. position 0 dark,
        // position 1 light.
        int bgColor = Color.parseColor(position % 2 == 0 ? "#d8edfe" : "#f7fbfe");
        binding.getRoot().setBackgroundColor(bgColor);
        if (position < currentIndex) {
            // Round labels are 1-based: position 2 reads as round 3.
            String round = String.format(getContext().getString(R.string.scratch_card_dialog_distribute_ronde1), String.valueOf(position + 1));
            binding.txtLeft1.setText(round);
            binding.txtLeft1.setTextColor(Color.parseColor("#999999"));
            binding.txtRight1.setTextColor(Color.parseColor("#999999"));
            // A recycled view may still carry a running timer and end listener from an upcoming
            // row, so both are cleared before the view is hidden.
            binding.countdownView.stop();
            binding.countdownView.setOnCountdownEndListener(null);
            ViewShowUtil.show(binding.countdownView, false);
        } else {
            String round = String.format(getContext().getString(R.string.scratch_card_dialog_distribute_ronde), String.valueOf(position + 1));
            binding.txtLeft1.setText(round);
            binding.txtLeft1.setTextColor(Color.parseColor("#222222"));
            binding.txtRight1.setTextColor(Color.parseColor("#222222"));
            ViewShowUtil.show(binding.countdownView, true);
            // Remaining time is computed at bind time; an endTime already passed gives a zero or
            // negative duration.
            binding.countdownView.start(subTime.endTime - System.currentTimeMillis());
            // The listener ignores which view fired and always reports 1; with no callback set,
            // the end is silent.
            binding.countdownView.setOnCountdownEndListener(cv -> {
                if (callback != null) {
                    callback.onReceiveValue(1);
                }
            });
        }
    }

    public void setCallback(ValueCallback<Integer> callback) {
        this.callback = callback;
    }
}
