/*
 * Binds each chest cell of the wallet's box row from a WalletTypeBoxInfo, one item layout per
 * cell, filled as the cell is shown.
 */
package com.ralbetra.ay.module.wallet.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.wallet.entity.WalletTypeBoxInfo;

import java.util.List;

/**
 * 钱包宝箱格子: picture, button text and the corner number (hidden at 0).
 */
public class WalletBoxGridAdapter extends BaseQuickAdapter<WalletTypeBoxInfo, BaseViewHolder> {

    public WalletBoxGridAdapter(List<WalletTypeBoxInfo> data) {
        super(R.layout.item_wallet_box_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletTypeBoxInfo item) {
        helper.setText(R.id.tv_btn, item.btn_text);
        // The count is written even when it is hidden; e.g. badge_num 3 shows 3, while 0 or below
        // hides the badge.
        helper.setText(R.id.tv_badge, String.valueOf(item.badge_num));
        helper.setGone(R.id.tv_badge, item.badge_num <= 0);
        // With no picture URL, nothing is loaded into the cell's image.
        if (!TextUtils.isEmpty(item.pic_url)) {
            Glide.with(getContext()).load(item.pic_url).into((ImageView) helper.getView(R.id.img_pic));
        }
    }
}
