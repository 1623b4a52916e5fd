/*
 * Binds one withdraw option row: coin amount, coupon and arrow labels, an arrow image, a clickable
 * item frame and a nested RecyclerView. The nested list needs its own adapter and layout manager
 * from the caller, separate from the list this row sits in. Only inflate is offered, so an
 * existing row view must go through the constructor.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class AdapterWithdrawItemBinding extends BaseBinding {
    public final TextView tvIcon;
    public final TextView tvCoin;
    /**
     * Typed as a plain View, so only generic View calls, such as setting visibility or click
     * listeners, work without a cast.
     */
    public final View tvAdd;
    public final TextView tvCoupon;
    public final TextView tvArrow;
    public final View flItem;
    public final ImageView imgArrow;
    public final RecyclerView recyclerView;

    public AdapterWithdrawItemBinding(@NonNull View root) {
        super(root);
        tvIcon = root.findViewById(R.id.tv_icon);
        tvCoin = root.findViewById(R.id.tv_coin);
        tvAdd = root.findViewById(R.id.tv_add);
        tvCoupon = root.findViewById(R.id.tv_coupon);
        tvArrow = root.findViewById(R.id.tv_arrow);
        flItem = root.findViewById(R.id.fl_item);
        imgArrow = root.findViewById(R.id.img_arrow);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static AdapterWithdrawItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.adapter_withdraw_item, parent, attach);
    }
}
