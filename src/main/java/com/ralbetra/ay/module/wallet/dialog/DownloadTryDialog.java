/*
 * Shows a confirmation dialog with a coin reward and an optional coupon, and passes the user's
 * cancel or ok choice to a QrDialogListener. build chains the setters and disables outside touch
 * and cancel.
 */
package com.ralbetra.ay.module.wallet.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogDownloadTryBinding;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.ViewShowUtil;

public class DownloadTryDialog extends BaseDialogDataBinding<DialogDownloadTryBinding> {

    private String coin;
    private String coupon;

    public static DownloadTryDialog build(String coin, String coupon, QrDialogListener qrDialogListener) {
        DownloadTryDialog dialog = new DownloadTryDialog();
        return (DownloadTryDialog) dialog.setCoin(coin).setCoupon(coupon).setQrListener(qrDialogListener).setOutCancel(false).setOutSide(false);
    }

    public DownloadTryDialog setCoin(String coin) {
        this.coin = coin;
        return this;
    }

    public DownloadTryDialog setCoupon(String coupon) {
        this.coupon = coupon;
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // Cancel dismisses before notifying. Ok only notifies, so the listener must close the
        // dialog itself.
        bindingView.tvCancel.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (null != qrListener) qrListener.cancel(DownloadTryDialog.this, view);
        });
        bindingView.tvOk.setOnClickListener(view -> {
            if (null != qrListener) qrListener.ok(DownloadTryDialog.this, view);
        });
        bindingView.txtRewardCoin.setText(coin);
        bindingView.txtRewardCoupon.setText(coupon);
        // The coupon row is shown only for a non-empty coupon; the coin text is always set.
        ViewShowUtil.show(bindingView.llCoupon, !TextUtils.isEmpty(coupon));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_download_try;
    }
}
