/*
 * Binds turntable win records to rows showing a shortened nickname, a description, a time, a
 * corner label with the coin amount, and an avatar. Unlike the dialog record adapters, it has no
 * load-more support and returns early for null items.
 */
package com.ralbetra.ay.module.actives.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemLuckyTurntableRecordBinding;
import com.ralbetra.ay.module.actives.bean.UserHelpBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class LuckyTurntableRecordAdapter extends BaseQuickAdapter<UserHelpBean, BaseDataBindingHolder<RecyclerItemLuckyTurntableRecordBinding>> {
    public LuckyTurntableRecordAdapter() {
        super(R.layout.recycler_item_lucky_turntable_record);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemLuckyTurntableRecordBinding> helper, UserHelpBean userHelpBean) {

        RecyclerItemLuckyTurntableRecordBinding binding = helper.getDataBinding();

        // A null item leaves the recycled row showing whatever it displayed last.
        if (userHelpBean == null) {
            return;
        }

        // Nicknames of 10 or more characters are cut to their first 10 plus "...", so a
        // 12-character name shows 10 characters and a name of exactly 10 also gains the ellipsis.
        if (!TextUtils.isEmpty(userHelpBean.nick) && userHelpBean.nick.length() >= 10) {
            binding.txtNickName.setText(userHelpBean.nick.substring(0, 10) + "...");
        } else {
            binding.txtNickName.setText(userHelpBean.nick);
        }
        binding.txtDesc.setText(userHelpBean.text);
        binding.txtTime.setText(userHelpBean.create_date);
        // The corner template receives the amount and the unit joined by a space, e.g. "30" then a
        // space then the coin unit.
        String coinLabel = String.format(getContext().getString(R.string.lucky_turntable_record_corner), userHelpBean.num + " " + getContext().getString(R.string.common_coin));
        binding.txtCoinLabel.setText(coinLabel);
        Glide.with(getContext())
                .load(userHelpBean.avatar)
                .placeholder(R.mipmap.icon_avatar_default)
                .into(binding.imgAvatar);
    }
}
