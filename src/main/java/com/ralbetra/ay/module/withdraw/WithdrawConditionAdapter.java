/*
 * Renders one withdrawal condition as a description, an optional progress text with a finish icon,
 * and an optional action button. The button and description clicks are registered here so the
 * owning list's child-click listener receives them.
 */
package com.ralbetra.ay.module.withdraw;

import android.graphics.Color;
import android.text.TextUtils;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.AdapterWithdrawConditionItemBinding;
import com.ralbetra.ay.module.withdraw.bean.WithdrawItemBean;
import com.ralbetra.ay.utils.SpanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.qr.common.util.ViewShowUtil;

import java.util.List;

public class WithdrawConditionAdapter extends BaseQuickAdapter<WithdrawItemBean.Condition, BaseDataBindingHolder<AdapterWithdrawConditionItemBinding>> {
    public WithdrawConditionAdapter(List<WithdrawItemBean.Condition> data) {
        super(R.layout.adapter_withdraw_condition_item, data);
        // Without this registration, the child-click listener set in WithdrawAdapter would not
        // fire for these two views.
        addChildClickViewIds(R.id.tv_condition_btn, R.id.tv_condition_des);
    }

    @Override
    protected void convert(BaseDataBindingHolder<AdapterWithdrawConditionItemBinding> holder, WithdrawItemBean.Condition item) {
        AdapterWithdrawConditionItemBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.remark)) {
            binding.tvConditionDes.setText(item.remark);
        } else {
            // Cleared explicitly so a recycled row never keeps a previous condition's remark.
            binding.tvConditionDes.setText("");
        }

        if (!TextUtils.isEmpty(item.complete_text)) {
            // Colours the text before the first slash red; for "3/5" only "3" is coloured, and the
            // slash and the total keep the default colour.
            SpanUtil.create()
                    .addSection(item.complete_text)
                    .setForeColor(Color.parseColor("#eb3737"), 0, item.complete_text.indexOf('/'))
                    .showIn(binding.tvConditionProgress);
            ViewShowUtil.show(binding.tvConditionProgress, true);
            ViewShowUtil.show(binding.imgFinish, true);

            // The finish icon uses the current-state image only when finish is exactly 1; any
            // other value gets the default image.
            if (item.finish == 1) {
                binding.imgFinish.setImageResource(R.mipmap.withdraw_list_sub_check_current);
            } else {
                binding.imgFinish.setImageResource(R.mipmap.withdraw_list_sub_check_default);
            }
        } else {
            ViewShowUtil.show(binding.tvConditionProgress, false);
            ViewShowUtil.show(binding.imgFinish, false);
        }

        if (!TextUtils.isEmpty(item.btn_text)) {
            binding.tvConditionBtn.setText(item.btn_text);
            ViewShowUtil.show(binding.tvConditionBtn, true);
        } else {
            ViewShowUtil.show(binding.tvConditionBtn, false);
        }
    }
}
