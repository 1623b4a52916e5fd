/*
 * Gives callers typed, final references to every view of the common reward dialog, from the icons
 * and coin amount to the hints, OK area, countdown, close image and ad container. All lookups
 * happen once in the constructor, and inflate and bind are the two static ways to get an instance.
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

public class DialogCommonRewardBinding extends BaseBinding {
    public final ImageView imgHeadIcon;
    public final ImageView imgRewardLabelIcon;
    public final TextView txtRewardCoin;
    public final TextView txtUnit;
    public final TextView txtRewardHint;
    public final TextView txtRewardHint2;
    /**
     * Kept as a plain View, so only generic View calls such as click listeners or visibility apply
     * to this area; the text is set through txtDialogOk.
     */
    public final View layoutDialogOkArea;
    public final TextView txtDialogOk;
    public final TextView txtDoubleIcon;
    public final TextView txtCountDown;
    public final ImageView imgDialogClose;
    /**
     * Typed as FrameLayout, so callers can add child views into it at runtime.
     */
    public final FrameLayout flAdContainer;

    /**
     * findViewById searches root and its descendants; an id the layout does not contain yields
     * null, and because the fields are final that null stays for the life of the binding.
     */
    public DialogCommonRewardBinding(@NonNull View root) {
        super(root);
        imgHeadIcon = root.findViewById(R.id.img_head_icon);
        imgRewardLabelIcon = root.findViewById(R.id.img_reward_label_icon);
        txtRewardCoin = root.findViewById(R.id.txt_reward_coin);
        txtUnit = root.findViewById(R.id.txt_unit);
        txtRewardHint = root.findViewById(R.id.txt_reward_hint);
        txtRewardHint2 = root.findViewById(R.id.txt_reward_hint2);
        layoutDialogOkArea = root.findViewById(R.id.layout_dialog_ok_area);
        txtDialogOk = root.findViewById(R.id.txt_dialog_ok);
        txtDoubleIcon = root.findViewById(R.id.txt_double_icon);
        txtCountDown = root.findViewById(R.id.txt_count_down);
        imgDialogClose = root.findViewById(R.id.img_dialog_close);
        flAdContainer = root.findViewById(R.id.fl_ad_container);
    }

    /**
     * With attach true the inflated view joins parent at once; with false the caller adds it
     * later.
     */
    public static DialogCommonRewardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_common_reward, parent, attach);
    }

    public static DialogCommonRewardBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
