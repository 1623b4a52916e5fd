/*
 * Shows an invite dialog that steps through the share entries from the system config, showing each
 * entry's text and link with a 60dp QR code. buildAndShow gives up when the activity is gone or
 * the config list is empty. Otherwise it hands the list and listeners to the dialog before show.
 * initView renders the first entry and wires the buttons. The change button advances index and
 * renders again, wrapping to the start. currentShareBean holds the entry that every share, copy
 * and QR-code click acts on.
 */
package com.ralbetra.ay.helper.share;

import android.graphics.Bitmap;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.DialogInviteBinding;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.ralbetra.ay.utils.ListUtils;
import com.ralbetra.ay.utils.QrCodeUtils;
import com.hjq.toast.ToastUtils;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.DensityUtil;

import java.util.List;

public class InviteDialog extends BaseDialogDataBinding<DialogInviteBinding> {

    /**
     * Position in shareBeans of the shown entry; only updateQrCode pulls it back when it runs past
     * the end.
     */
    private int index = 0;
    private ShareDialog.OnShareListener onShareListener;
    private OnClickQrCodeListener onClickQrCodeListener;
    /**
     * Entry last rendered by updateQrCode; every click handler reads it, so it must be set before
     * a button is used.
     */
    private ShareInfo currentShareBean;
    private List<ShareInfo> shareBeans;

    public static void buildAndShow(AppCompatActivity context, ShareDialog.OnShareListener onShareListener, OnClickQrCodeListener onClickQrCodeListener) {
        if (context == null || context.isDestroyed()) {
            return;
        }
        // With no entries there would be nothing to render, so the dialog is not created at all.
        if (ListUtils.isEmpty(SystemConfigUtils.getShareArrData())) {
            return;
        }
        InviteDialog dialog = new InviteDialog();
        dialog.setOnShareListener(onShareListener)
                .setOnClickQrCodeListener(onClickQrCodeListener)
                .setShareBeans(SystemConfigUtils.getShareArrData());
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_invite;
    }

    @Override
    protected void initView() {
        super.initView();
        bindingView.txtDialogInviteContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Rendered before the listeners are attached, so currentShareBean is set by the first
        // click as long as shareBeans is not empty.
        updateQrCode();
        bindingView.imgDialogClose.setOnClickListener(view -> InviteDialog.this.dismiss());
        bindingView.imgShareFacebook.setOnClickListener(view -> {
            // Each share button dismisses first, then passes the type and current entry to the
            // two-argument onShare, which does nothing unless the listener overrides it.
            dismissAllowingStateLoss();
            if (onShareListener != null) {
                onShareListener.onShare(ShareType.facebook, currentShareBean);
            }
        });
        bindingView.imgShareCopy.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onShareListener != null) {
                onShareListener.onShare(ShareType.copy, currentShareBean);
            }
        });
        bindingView.imgSharePhone.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onShareListener != null) {
                onShareListener.onShare(ShareType.other, currentShareBean);
            }
        });
        bindingView.txtCopyBtn.setOnClickListener(view -> {
            // Unlike the share buttons, copying leaves the dialog open.
            ClipBoardUtils.copyTextToClip(App.getInstance(), currentShareBean.share_url);
            ToastUtils.show(App.getInstance().getString(R.string.share_copy_panel));
        });
        bindingView.txtChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bound check here; updateQrCode wraps it, e.g. with three entries an index of
                // 3 becomes 0.
                index++;
                updateQrCode();
            }
        });
        bindingView.imgQrCode.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onClickQrCodeListener != null) {
                onClickQrCodeListener.onClickQrCode(currentShareBean.share_url);
            }
        });
    }

    private void updateQrCode() {
        if (ListUtils.isEmpty(shareBeans)) {
            return;
        }
        // Wraps an index past the end back to the first entry.
        if (index >= shareBeans.size()) {
            index = 0;
        }
        currentShareBean = shareBeans.get(index);
        // Links ending with an empty referrer parameter get the current user's id appended
        if (currentShareBean.share_url.endsWith("r_id=")) {
            // The append writes into the ShareInfo held in the list, so the link no longer ends
            // with the parameter and later renders of the same entry do not append again.
            currentShareBean.share_url += UserInfoHelper.getUserInfoBean().uid;
        }
        bindingView.txtDialogInviteContent.setText(currentShareBean.text + "\n" + currentShareBean.share_url);
        Bitmap bitmap = QrCodeUtils.createQRCode(currentShareBean.share_url, DensityUtil.dp2px(60), DensityUtil.dp2px(60));
        if (bitmap != null) {
            bindingView.imgQrCode.setImageBitmap(bitmap);
        }
        // Resets the scrollable content to its top so a new entry never opens part-way scrolled.
        bindingView.txtDialogInviteContent.scrollTo(0, 0);
    }

    /**
     * Setters return the dialog so buildAndShow can chain them before show.
     */
    public InviteDialog setOnClickQrCodeListener(OnClickQrCodeListener onClickQrCodeListener) {
        this.onClickQrCodeListener = onClickQrCodeListener;
        return this;
    }

    public InviteDialog setOnShareListener(ShareDialog.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    public InviteDialog setShareBeans(List<ShareInfo> shareBeans) {
        this.shareBeans = shareBeans;
        return this;
    }

}
