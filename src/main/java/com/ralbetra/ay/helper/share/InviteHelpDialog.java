/*
 * Shows a single share entry as text, link and 60dp QR code, with share, copy and QR-code actions,
 * in one of two colour themes. buildAndShow stores the entry in the fragment arguments and sets
 * the listeners and theme as plain fields. initView reads the entry back from the arguments,
 * renders it, applies the theme and wires the buttons, which all act on that entry. While started,
 * the dialog also closes itself when an event is posted under the LUCKY_TURNTABLE_DIALOG_CLOSE
 * key.
 */
package com.ralbetra.ay.helper.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogInviteHelpBinding;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.ralbetra.ay.utils.QrCodeUtils;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.DensityUtil;

public class InviteHelpDialog extends BaseDialogDataBinding<DialogInviteHelpBinding> {

    private ShareDialog.OnShareListener onShareListener;
    private OnClickQrCodeListener onClickQrCodeListener;

    /**
     * initView overwrites the field from the arguments, so a value given to setShareBean before
     * the view is built is replaced.
     */
    public ShareInfo getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareInfo shareBean) {
        this.shareBean = shareBean;
    }

    private ShareInfo shareBean;

    /**
     * Stays the main theme when the short buildAndShow overload is used.
     */
    private InviteHelpDialogTheme dialogTheme = InviteHelpDialogTheme.THEME_Main;

    public static void buildAndShow(AppCompatActivity context, ShareInfo shareBean, ShareDialog.OnShareListener onShareListener, OnClickQrCodeListener onClickQrCodeListener) {
        buildAndShow(context, InviteHelpDialogTheme.THEME_Main, shareBean, onShareListener, onClickQrCodeListener);
    }

    public static void buildAndShow(AppCompatActivity context, InviteHelpDialogTheme dialogTheme, ShareInfo shareBean, ShareDialog.OnShareListener onShareListener, OnClickQrCodeListener onClickQrCodeListener) {
        // Unlike the other dialogs here, a finishing activity also stops the show.
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }
        InviteHelpDialog dialog = new InviteHelpDialog();
        dialog.setOnShareListener(onShareListener)
                .setOnClickQrCodeListener(onClickQrCodeListener)
                .setDialogTheme(dialogTheme);
        // Kept in the arguments, so a dialog restored by the system still has its entry.
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so ShareInfo has to stay Serializable for this to
        // compile.
        args.putSerializable("shareBean", shareBean);
        dialog.setArguments(args);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_invite_help;
    }

    @Override
    protected void initView() {
        super.initView();
        // requireArguments throws if the dialog was created without arguments, so it must be
        // opened through buildAndShow or given a Bundle; a Bundle without this key leaves
        // shareBean null.
        shareBean = (ShareInfo) requireArguments().getSerializable("shareBean");
        // Runs after the entry is read, because updateQrCode returns early while it is null.
        updateQrCode();
        int txtTitleColor;
        int copyBtnBg;
        // THEME_RED pairs a fixed red title with the red button shape; the default branch covers
        // THEME_Main with the app's main colour.
        switch (dialogTheme) {
            case THEME_RED:
                copyBtnBg = R.drawable.shape_dialog_invite_help_red_btn_bg;
                txtTitleColor = Color.parseColor("#ff5c5d");
                break;
            case THEME_Main:
            default:
                copyBtnBg = R.drawable.shape_dialog_invite_btn_bg2;
                txtTitleColor = ContextCompat.getColor(getContext(), R.color.color_main);
        }
        bindingView.txtDialogInviteTitle.setTextColor(txtTitleColor);
        bindingView.txtCopyBtn.setBackgroundResource(copyBtnBg);

        bindingView.txtDialogInviteContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        bindingView.imgDialogClose.setOnClickListener(view -> InviteHelpDialog.this.dismissAllowingStateLoss());
        // Share buttons dismiss first, then pass the type and entry to the two-argument onShare; a
        // listener that implements only the one-argument form gets nothing here.
        bindingView.imgShareFacebook.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onShareListener != null) {
                onShareListener.onShare(ShareType.facebook, shareBean);
            }
        });
        bindingView.imgShareCopy.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onShareListener != null) {
                onShareListener.onShare(ShareType.copy, shareBean);
            }
        });
        bindingView.imgSharePhone.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onShareListener != null) {
                onShareListener.onShare(ShareType.other, shareBean);
            }
        });
        // Copying leaves the dialog open and only shows a toast.
        bindingView.txtCopyBtn.setOnClickListener(view -> {
            ClipBoardUtils.copyTextToClip(App.getInstance(), shareBean.share_url);
            ToastUtils.show(R.string.share_copy_panel);
        });
        bindingView.imgQrCode.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onClickQrCodeListener != null) {
                onClickQrCodeListener.onClickQrCode(shareBean.share_url);
            }
        });
    }

    private void updateQrCode() {
        // Both guards make a call before the view exists, or without an entry, do nothing.
        if (bindingView == null || shareBean == null) {
            return;
        }
        bindingView.txtDialogInviteContent.setText(shareBean.text + "\n" + shareBean.share_url);
        Bitmap bitmap = QrCodeUtils.createQRCode(shareBean.share_url, DensityUtil.dp2px(60), DensityUtil.dp2px(60));
        if (bitmap != null) {
            bindingView.imgQrCode.setImageBitmap(bitmap);
        }
    }

    public InviteHelpDialog setOnClickQrCodeListener(OnClickQrCodeListener onClickQrCodeListener) {
        this.onClickQrCodeListener = onClickQrCodeListener;
        return this;
    }

    public InviteHelpDialog setOnShareListener(ShareDialog.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    public void setDialogTheme(InviteHelpDialogTheme dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observed with the view lifecycle owner, so the observer is dropped with the view; a post
        // under that key dismisses the dialog unless the activity is gone or finishing.
        LiveEventBus.get("LUCKY_TURNTABLE_DIALOG_CLOSE", Integer.class).observe(getViewLifecycleOwner(), integer -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            dismiss();
        });
    }
}
