/*
 * Shows a link as a 160dp QR code with the user's uid, a bottom hint and a close button, coloured
 * by one of two themes. buildAndShow sets the link, theme and optional description as fields
 * before show. initView renders everything from them in one pass. With no description the hint
 * falls back to built text with a highlighted coin amount.
 */
package com.ralbetra.ay.helper.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.DialogInviteQrCodeBinding;
import com.ralbetra.ay.utils.QrCodeUtils;
import com.ralbetra.ay.utils.SpanUtil;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.DensityUtil;

public class InviteQrCodeDialog extends BaseDialogDataBinding<DialogInviteQrCodeBinding> {
    private String shareLink;
    private InviteHelpDialogTheme dialogTheme = InviteHelpDialogTheme.THEME_Main;

    /**
     * Optional bottom hint; null or empty selects the built default text.
     */
    private String desc;

    public static void buildAndShow(AppCompatActivity context, String shareLink) {
        // Short form: main theme and no description, so the default hint is shown.
        buildAndShow(context, InviteHelpDialogTheme.THEME_Main, shareLink, null);
    }

    public static void buildAndShow(AppCompatActivity context, InviteHelpDialogTheme dialogTheme, String shareLink, String desc) {
        if (context == null || context.isDestroyed()) {
            return;
        }
        InviteQrCodeDialog dialog = new InviteQrCodeDialog();
        dialog.setShareLink(shareLink);
        dialog.setOutCancel(false);
        dialog.setDialogTheme(dialogTheme);
        dialog.setOutSide(false);
        dialog.setDesc(desc);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_invite_qr_code;
    }

    @Override
    protected void initView() {
        super.initView();
        // If createQRCode returns null, the image view keeps whatever the layout gave it.
        Bitmap bitmap = QrCodeUtils.createQRCode(shareLink, DensityUtil.dp2px(160), DensityUtil.dp2px(160));
        if (bitmap != null) {
            bindingView.imgQrCode.setImageBitmap(bitmap);
        }
        int txtTitleColor;
        int txtRemarkBg;
        // The red theme pairs a fixed red with the red hint background; the default branch covers
        // THEME_Main.
        switch (dialogTheme) {
            case THEME_RED:
                txtRemarkBg = R.drawable.shape_dialog_invite_red_bg;
                txtTitleColor = Color.parseColor("#ff5c5d");
                break;
            case THEME_Main:
            default:
                txtRemarkBg = R.drawable.shape_dialog_invite_bg;
                txtTitleColor = ContextCompat.getColor(getContext(), R.color.color_main);
        }
        bindingView.txtDialogInviteTitle.setTextColor(txtTitleColor);
        // The uid text shares the title colour.
        bindingView.tvUid.setTextColor(txtTitleColor);
        bindingView.txtBottomHint.setBackgroundResource(txtRemarkBg);

        if (TextUtils.isEmpty(desc)) {
            // Joins the hint string, the amount " 3000 " in a fixed yellow, and the coin label
            // into one styled text.
            SpanUtil.create()
                    .addSection(getString(R.string.dialog_invite_code_hint))
                    .addForeColorSection(" 3000 ", Color.parseColor("#f6ff00"))
                    .addSection(getString(R.string.common_coin))
                    .showIn(bindingView.txtBottomHint);
        } else {
            bindingView.txtBottomHint.setText(desc);
        }

        bindingView.imgDialogClose.setOnClickListener(view -> InviteQrCodeDialog.this.dismissAllowingStateLoss());

        // Dereferences the user info directly, so a user must be loaded before this dialog opens.
        bindingView.tvUid.setText(String.valueOf(UserInfoHelper.getUserInfoBean().uid));
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setDialogTheme(InviteHelpDialogTheme dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
