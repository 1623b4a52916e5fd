/*
 * Binds each scratch-card summary to a tile. The tile has a rounded background image loaded from
 * img_url and a coin line of styled spans around cash_text. It also has a daily-limit caption in
 * "used/total" form. The card type drives two markers: type 1 shows the limit image, and only type
 * 3 shows the caption.
 */
package com.ralbetra.ay.module.actives.adapter;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemScratchCardBinding;
import com.ralbetra.ay.module.actives.bean.ScratchCardListBean;
import com.ralbetra.ay.utils.SpanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.qr.common.util.DensityUtil;

public class ScratchCardAdapter extends BaseQuickAdapter<ScratchCardListBean, BaseDataBindingHolder<RecyclerItemScratchCardBinding>> {

    public ScratchCardAdapter() {
        super(R.layout.recycler_item_scratch_card);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemScratchCardBinding> helper, ScratchCardListBean scratchCardListBean) {

        RecyclerItemScratchCardBinding binding = helper.getDataBinding();
        if (binding == null) return;

        // The radius is set in pixels converted from 5dp on every bind.
        binding.imgCardBg.setCornerRadius(DensityUtil.dp2px(5.0f));
        Glide.with(binding.imgCardBg)
                .load(scratchCardListBean.img_url)
                .placeholder(R.mipmap.scratch_card_home_bitmap)
                .into(binding.imgCardBg);

        // Example: user_num_the 2 and card_num 5 give "2/5".
        String limit = scratchCardListBean.user_num_the + "/" + scratchCardListBean.card_num;
        binding.txtCardLimitedCollar.setText(String.format(getContext().getString(R.string.scratch_card_daily_limit), limit));

        String coin = scratchCardListBean.cash_text;
        // Spaces pad the amount so the coloured, enlarged span stands apart; setAbsSize targets
        // this same padded string.
        coin = " " + coin + " ";
        SpanUtil.create()
                .addSection(getContext().getString(R.string.scratch_card_coin_1))
                .addForeColorSection(coin, Color.parseColor("#fee23a"))
                .setAbsSize(coin, 18)
                .addSection(getContext().getString(R.string.scratch_card_coin_2))
                .showIn(binding.txtScratchCardCoin);

        binding.imgCardLimit.setVisibility(scratchCardListBean.type == 1 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the caption's space in the layout for types other than
        // 3.
        binding.txtCardLimitedCollar.setVisibility(scratchCardListBean.type == 3 ? View.VISIBLE : View.INVISIBLE);
    }
}
