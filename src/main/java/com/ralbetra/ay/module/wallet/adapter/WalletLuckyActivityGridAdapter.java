/*
 * Binds the wallet's activity row with one cell per SlideInfo, filled by convert as each cell is
 * shown.
 */
package com.ralbetra.ay.module.wallet.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralbetra.ay.R;
import com.ralbetra.ay.helper.slide.SlideInfo;

import java.util.List;

/**
 * 钱包活动格子: one banner picture with its title.
 */
public class WalletLuckyActivityGridAdapter extends BaseQuickAdapter<SlideInfo, BaseViewHolder> {

    public WalletLuckyActivityGridAdapter(List<SlideInfo> data) {
        super(R.layout.item_wallet_lucky_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideInfo item) {
        helper.setText(R.id.tv_title, item.title);
        // An empty img_url skips Glide, so only the title is set.
        if (!TextUtils.isEmpty(item.img_url)) {
            Glide.with(getContext()).load(item.img_url).into((ImageView) helper.getView(R.id.img_pic));
        }
    }
}
