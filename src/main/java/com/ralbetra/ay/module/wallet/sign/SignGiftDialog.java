/*
 * Shows a gift-coin dialog whose hint and coin text are stored on the instance before show and
 * bound in initView, with a single button that dismisses it.
 */
package com.ralbetra.ay.module.wallet.sign;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogSignGiftBinding;
import com.qr.common.ui.BaseDialogDataBinding;

/**
 * 签到礼品金币
 */
public class SignGiftDialog extends BaseDialogDataBinding<DialogSignGiftBinding> {
    private String coin;
    private String hint;

    public static void buildAndShow(FragmentActivity context, String hint, String coin) {
        // A null, destroyed or finishing activity cannot host a fragment transaction, so nothing
        // is shown then.
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }
        // An empty or null coin value means there is nothing to present, so the dialog is skipped
        // while the hint alone is ignored.
        if (TextUtils.isEmpty(coin)) {
            return;
        }

        SignGiftDialog dialog = new SignGiftDialog();
        // The setters must run before show, because initView reads these fields when the view is
        // created.
        dialog.setCoin(coin);
        dialog.setHint(hint);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());

    }

    @Override
    protected void initView() {
        super.initView();
        bindingView.txtRewardHint.setText(hint);
        bindingView.txtRewardCoins.setText(coin, true);

        // OK only dismisses, with no callback. State loss is allowed, so it does not fail after
        // the host has saved its state.
        bindingView.txtDialogOk.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_sign_gift;
    }

    public SignGiftDialog setCoin(String coin) {
        this.coin = coin;
        return this;
    }

    public SignGiftDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
