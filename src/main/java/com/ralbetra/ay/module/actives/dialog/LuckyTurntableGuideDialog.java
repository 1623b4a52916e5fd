/*
 * Guides the user to ask friends for help opening the turntable. It shows the current user's
 * avatar and nickname from UserInfoHelper. The dialog has two ways out, and both dismiss it before
 * calling the listener. The close icon reports other() and the receive button reports ok(). This
 * lets the caller tell a refusal from an acceptance.
 */
package com.ralbetra.ay.module.actives.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.DialogLuckyTurntableGuideBinding;
import com.qr.common.ui.BaseDialogDataBinding;

/**
 * 开启抽奖转盘，向好友帮助指引
 */
public class LuckyTurntableGuideDialog extends BaseDialogDataBinding<DialogLuckyTurntableGuideBinding> {

    /**
     * Returns without showing when the activity is null or destroyed. Outside taps and cancel are
     * turned off, the margin is 30 and the dim amount is 0.85.
     */
    public static void buildAndShow(FragmentActivity activity, QrDialogListener listener) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        LuckyTurntableGuideDialog dialog = new LuckyTurntableGuideDialog();
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.setMargin(30);
        dialog.setDimAmount(0.85f);
        dialog.setQrListener(listener);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_lucky_turntable_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        // The avatar is loaded asynchronously by Glide into imgAvatar.
        Glide.with(getContext()).load(
                UserInfoHelper.getUserInfoBean().avatar).into(bindingView.imgAvatar);
        bindingView.txtNickName.setText(UserInfoHelper.getUserInfoBean().getNickname());

        bindingView.imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (qrListener != null) {
                    qrListener.other(LuckyTurntableGuideDialog.this, v);
                }
            }
        });

        bindingView.btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (qrListener != null) {
                    qrListener.ok(LuckyTurntableGuideDialog.this, v);
                }
            }
        });
    }
}
