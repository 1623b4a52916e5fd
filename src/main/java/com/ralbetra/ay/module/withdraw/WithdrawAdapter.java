/*
 * Binds each withdrawal option to a row. A row shows a title, a coin amount, an optional coupon
 * badge, an optional corner label, and a selected or unselected style. When a row is checked and
 * has error_list entries, it builds a nested list with WithdrawConditionAdapter and sends that
 * list's child clicks to SlideHelper.clickBanner. Rows that are not checked hide the nested list,
 * so conditions appear only under the selected option.
 */
package com.ralbetra.ay.module.withdraw;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.AdapterWithdrawItemBinding;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.module.withdraw.bean.WithdrawItemBean;
import com.ralbetra.ay.utils.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.qr.common.util.ViewShowUtil;

import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawItemBean, BaseDataBindingHolder<AdapterWithdrawItemBinding>> {
    public WithdrawAdapter(List<WithdrawItemBean> data) {
        super(R.layout.adapter_withdraw_item, data);
    }

    /**
     * Runs on every bind, including rebinds of recycled rows, so each branch sets both the shown
     * and the hidden state of every optional view; otherwise a row would keep content from the
     * previous item.
     */
    @Override
    protected void convert(BaseDataBindingHolder<AdapterWithdrawItemBinding> helper, WithdrawItemBean item) {
        if (item == null) {
            return;
        }

        AdapterWithdrawItemBinding binding = helper.getDataBinding();
        if (binding == null) {
            return;
        }
        binding.tvIcon.setText(item.title);
        binding.tvCoin.setText(item.coins);
        // The coupon badge and its plus sign appear together only when the coupon count is
        // positive; a count of zero or less hides both.
        if (item.cash_coupon_num > 0) {
            ViewShowUtil.show(binding.tvAdd, true);
            ViewShowUtil.show(binding.tvCoupon, true);
            binding.tvCoupon.setText(item.cash_coupon_text);
        } else {
            ViewShowUtil.show(binding.tvAdd, false);
            ViewShowUtil.show(binding.tvCoupon, false);
        }

        if (!TextUtils.isEmpty(item.corner_mark)) {
            binding.tvArrow.setText(item.corner_mark);
            show(binding.tvArrow, true);
        } else {
            show(binding.tvArrow, false);
        }

        // When ListUtils reports error_list as empty, a checked row hides the nested list.
        boolean showList = !ListUtils.isEmpty(item.error_list);
        if (item.isCheck) {
            binding.flItem.setBackgroundResource(R.drawable.shape_withdraw_bg);
            binding.imgArrow.setImageResource(R.mipmap.withdrawal_icon_arrow_select);
            binding.tvIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));

            if (showList) {
                // A new layout manager and adapter are attached on every bind of a checked row,
                // replacing whatever the recycled view held.
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                WithdrawConditionAdapter adapter = new WithdrawConditionAdapter(item.error_list);
                binding.recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    // The button always opens the condition's slide; the description opens it only
                    // when the condition's type is 1.
                    if (view.getId() == R.id.tv_condition_btn) {
                        WithdrawItemBean.Condition condition = (WithdrawItemBean.Condition) adapter1.getItem(position);
                        SlideHelper.clickBanner(view.getContext(), condition.slide);
                    } else if (view.getId() == R.id.tv_condition_des) {
                        WithdrawItemBean.Condition condition = (WithdrawItemBean.Condition) adapter1.getItem(position);
                        if (condition.type == 1) {
                            SlideHelper.clickBanner(view.getContext(), condition.slide);
                        }
                    }
                });
            }
            show(binding.recyclerView, showList);
        } else {
            binding.flItem.setBackgroundResource(R.drawable.shape_withdraw_bg1);
            binding.imgArrow.setImageResource(R.mipmap.withdrawal_icon_arrow_default);
            binding.tvIcon.setTextColor(Color.parseColor("#333333"));
            show(binding.recyclerView, false);
        }
    }

    /**
     * Changes visibility only when it differs from the target, and uses GONE rather than INVISIBLE
     * so hidden views take no space.
     */
    private void show(View view, boolean show) {
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
