/*
 * References the views of the reward dialog that shows both a coin and a coupon amount, plus its
 * hint, OK label, close image and ad container; they are found once in the constructor, and
 * inflate or bind create instances.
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

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogCommonRewardCouponBinding extends BaseBinding {
    public final TextView txtRewardCoin;
    public final TextView txtRewardCoupon;
    public final TextView txtRewardHint;
    public final TextView txtDialogOk;
    public final ImageView imgDialogClose;
    /**
     * A FrameLayout, so callers can add views into it at runtime.
     */
    public final FrameLayout flAdContainer;

    public DialogCommonRewardCouponBinding(@NonNull View root) {
        super(root);
        txtRewardCoin = root.findViewById(R.id.txt_reward_coin);
        txtRewardCoupon = root.findViewById(R.id.txt_reward_coupon);
        txtRewardHint = root.findViewById(R.id.txt_reward_hint);
        txtDialogOk = root.findViewById(R.id.txt_dialog_ok);
        imgDialogClose = root.findViewById(R.id.img_dialog_close);
        flAdContainer = root.findViewById(R.id.fl_ad_container);
    }

    public static DialogCommonRewardCouponBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_common_reward_coupon, parent, attach);
    }

    /**
     * Wraps an existing view through DataBindingUtil instead of inflating a new layout.
     */
    public static DialogCommonRewardCouponBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
