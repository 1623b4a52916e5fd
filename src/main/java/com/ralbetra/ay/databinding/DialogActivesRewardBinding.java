/*
 * Wraps the reward dialog's views: close icon, ok area, coin and hint labels, double badge,
 * countdown label and an ad container. Three setters switch visibility, so callers can show or
 * collapse parts without touching the private head hint field. GONE is used rather than INVISIBLE,
 * so hidden views give up their layout space.
 */
package com.ralbetra.ay.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogActivesRewardBinding extends BaseBinding {
    public final View imgDialogClose;
    public final View containerOkBtnArea;
    public final TextView txtRewardCoin;
    public final TextView txtRewardHint;
    public final TextView txtDialogOk;
    public final TextView txtDoubleCorner;
    public final TextView txtCountDown;
    public final FrameLayout flAdContainer;
    private final TextView txtHeadHint;

    public DialogActivesRewardBinding(@NonNull View root) {
        super(root);
        imgDialogClose = root.findViewById(R.id.img_dialog_close);
        containerOkBtnArea = root.findViewById(R.id.container_ok_btn_area);
        txtRewardCoin = root.findViewById(R.id.txt_reward_coin);
        txtRewardHint = root.findViewById(R.id.txt_reward_hint);
        txtDialogOk = root.findViewById(R.id.txt_dialog_ok);
        txtDoubleCorner = root.findViewById(R.id.txt_double_corner);
        txtCountDown = root.findViewById(R.id.txt_count_down);
        flAdContainer = root.findViewById(R.id.fl_ad_container);
        txtHeadHint = root.findViewById(R.id.txt_head_hint);
    }

    public void setIsShowRewardHint(boolean isShowRewardHint) {
        txtRewardHint.setVisibility(isShowRewardHint ? View.VISIBLE : View.GONE);
    }

    public void setIsDouble(boolean isDouble) {
        txtDoubleCorner.setVisibility(isDouble ? View.VISIBLE : View.GONE);
    }

    public void setHeadHint(String headHint) {
        txtHeadHint.setText(headHint);
        // TextUtils.isEmpty treats null and empty alike: setHeadHint(null) clears the text and
        // hides the label, while setHeadHint("x") shows it.
        txtHeadHint.setVisibility(TextUtils.isEmpty(headHint) ? View.GONE : View.VISIBLE);
    }
}
