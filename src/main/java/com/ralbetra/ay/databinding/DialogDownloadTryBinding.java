/*
 * Binds the views of the download try dialog: a coin amount, a coupon row with its own amount, and
 * cancel and OK texts, all looked up once from the root.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogDownloadTryBinding extends BaseBinding {
    public final TextView txtRewardCoin;
    /**
     * The whole coupon row as one LinearLayout, so its visibility can be switched as a unit,
     * separately from txtRewardCoupon.
     */
    public final LinearLayout llCoupon;
    public final TextView txtRewardCoupon;
    public final TextView tvCancel;
    public final TextView tvOk;

    public DialogDownloadTryBinding(@NonNull View root) {
        super(root);
        txtRewardCoin = root.findViewById(R.id.txt_reward_coin);
        llCoupon = root.findViewById(R.id.ll_coupon);
        txtRewardCoupon = root.findViewById(R.id.txt_reward_coupon);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvOk = root.findViewById(R.id.tv_ok);
    }

    public static DialogDownloadTryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_download_try, parent, attach);
    }

    /**
     * Use this when the view is already inflated; DataBindingUtil attaches a binding to it.
     */
    public static DialogDownloadTryBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
