/*
 * Shows a dialog that cannot be cancelled, on the given activity. Its retry text first dismisses
 * the dialog, then passes the dialog and the tapped view to the listener's ok.
 */
package com.ralbetra.ay.module.dialog;

import androidx.fragment.app.FragmentActivity;

import com.qr.common.ui.BaseDialogDataBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogGuestRetryBinding;

/**
 * Shown when the guest login fails: its button closes it and logs in again (qrListener.ok).
 */
public class GuestRetryDialog extends BaseDialogDataBinding<DialogGuestRetryBinding> {

    public static void buildAndShow(FragmentActivity activity, QrDialogListener listener) {
        // A finishing or destroyed activity cannot take a fragment transaction, so the call
        // returns with no dialog and no callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        GuestRetryDialog dialog = new GuestRetryDialog();
        dialog.setQrListener(listener).setOutCancel(false).setOutSide(false);
        dialog.show(activity.getSupportFragmentManager(), "GuestRetryDialog");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_guest_retry;
    }

    @Override
    protected void initView() {
        super.initView();
        bindingView.txtRetry.setOnClickListener(v -> {
            // Dismissing with state loss allowed means the dialog also closes if the activity has
            // already saved its state.
            dismissAllowingStateLoss();
            if (qrListener != null) {
                qrListener.ok(this, v);
            }
        });
    }
}
