/*
 * Exposes the views of the fragment_wallet layout to the wallet screen: a back button, a
 * refreshable list, the coin and coupon totals with their frames, a withdraw button, an ad frame
 * and a floating panel with its image, close button, text and countdown. Every field is final and
 * set once in the constructor, so callers read the views directly after inflate or bind and never
 * look them up again.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentWalletBinding extends BaseBinding {
    public final ImageView imgBack;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvGoldCoin;
    public final TextView tvGoldCoupon;
    public final FrameLayout flCoin;
    public final FrameLayout flCoupon;
    public final TextView txtGoWithdraw;
    public final FrameLayout flAd;
    /**
     * flFloat and the five fields after it belong to the floating panel, but the constructor finds
     * each one by its own id anywhere under root, not by searching inside flFloat.
     */
    public final FrameLayout flFloat;
    public final ImageView imgFloat;
    public final ImageView imgFloatClose;
    public final FrameLayout flFloatBtn;
    public final TextView tvFloat;
    public final CountdownView countdownViewFloat;

    public FragmentWalletBinding(@NonNull View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        // This id is camel case (recyclerView), unlike the snake_case ids around it, so the layout
        // must use exactly that spelling or the field stays null.
        recyclerView = root.findViewById(R.id.recyclerView);
        tvGoldCoin = root.findViewById(R.id.tv_gold_coin);
        tvGoldCoupon = root.findViewById(R.id.tv_gold_coupon);
        flCoin = root.findViewById(R.id.fl_coin);
        flCoupon = root.findViewById(R.id.fl_coupon);
        txtGoWithdraw = root.findViewById(R.id.txt_go_withdraw);
        flAd = root.findViewById(R.id.fl_ad);
        flFloat = root.findViewById(R.id.fl_float);
        imgFloat = root.findViewById(R.id.img_float);
        imgFloatClose = root.findViewById(R.id.img_float_close);
        flFloatBtn = root.findViewById(R.id.fl_float_btn);
        tvFloat = root.findViewById(R.id.tv_float);
        countdownViewFloat = root.findViewById(R.id.countdown_view_float);
    }

    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, parent, attach);
    }

    /**
     * Takes a view already inflated from fragment_wallet; if that view already has a binding,
     * DataBindingUtil hands back the existing one instead of building a second.
     */
    public static FragmentWalletBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
