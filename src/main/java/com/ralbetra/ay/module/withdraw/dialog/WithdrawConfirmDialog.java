/*
 * Shows a confirmation dialog for a withdrawal, listing the account, payee name, channel and CPF,
 * with title and visible rows tailored to the withdraw type. show builds the dialog, copies a Data
 * into its fields through setData and attaches the listener before displaying it, so the fields
 * are filled before initView reads them. Close, confirm and the first-time-only cancel button
 * report to the listener's cancel, ok and other callbacks; only close dismisses the dialog itself.
 */
package com.ralbetra.ay.module.withdraw.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.DialogWithdrawConfirmBinding;
import com.ralbetra.ay.module.withdraw.bean.SubType;
import com.ralbetra.ay.module.withdraw.util.WithdrawUtil;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.OnClickUtils;

public class WithdrawConfirmDialog extends BaseDialogDataBinding<DialogWithdrawConfirmBinding> {

    private Data data;
    // 提现
    private int withdrawType;
    // 商品名
    private String tabName;
    // UserName
    private String payee;
    // Account
    private String email;
    private SubType subType;
    private String cpf;
    private boolean isFirst;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_withdraw_confirm;
    }

    public WithdrawConfirmDialog() {
    }

    /**
     * Unpacks Data into the dialog's own fields; a null data throws NullPointerException here.
     */
    public void setData(Data data) {
        this.data = data;
        this.withdrawType = data.withdrawType;
        this.tabName = data.tabName;
        this.payee = data.payee;
        this.email = data.email;
        this.subType = data.subType;
        this.cpf = data.cpf;
        this.isFirst = data.isFirst;
    }

    /**
     * Returns without creating anything when OnClickUtils.isFastClick reports true; otherwise the
     * dialog is tagged with its simple class name.
     */
    public static void show(final FragmentActivity context, Data info, QrDialogListener listener) {
        if (OnClickUtils.isFastClick()) {
            return;
        }
        WithdrawConfirmDialog dialog = new WithdrawConfirmDialog();
        dialog.setData(info);
        dialog.setQrListener(listener);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void initView() {
        WithdrawUtil.setLogo(withdrawType, bindingView.imgAccount);
        int langueageCode = UserInfoHelper.getUserInfoBean().language;
        // Title and phone prefix are set only when tabName is non-empty; otherwise both keep what
        // the layout defines.
        if (!TextUtils.isEmpty(tabName)) {
            // Type 6 uses the phone title and a dialing prefix picked by the user's language code,
            // e.g. code 13 gives "+55"; any code not listed hides the prefix view.
            if (withdrawType == 6) {
                bindingView.tvTitle.setText(R.string.withdraw_input_dialog_title_phone);
                if (langueageCode == 1) {
                    //菲律宾
                    bindingView.tvAccountPrefix.setText("+63");
                } else if (langueageCode == 2) {
                    //越南
                    bindingView.tvAccountPrefix.setText("+84");
                } else if (langueageCode == 5) {
                    //墨西哥
                    bindingView.tvAccountPrefix.setText("+52");
                } else if (langueageCode == 6) {
                    //哥伦比亚
                    bindingView.tvAccountPrefix.setText("+57");
                } else if (langueageCode == 13) {
                    //巴西
                    bindingView.tvAccountPrefix.setText("+55");
                } else if (langueageCode == 14) {
                    bindingView.tvAccountPrefix.setText("+79");
                } else {
                    bindingView.tvAccountPrefix.setVisibility(View.GONE);
                }
            } else {
                bindingView.tvTitle.setText(String.format(getString(R.string.withdraw_input_dialog_title_1), tabName));
            }
        }

        // Account, name, channel and CPF are each filled only when their value is non-empty,
        // leaving the layout's default text and visibility otherwise.
        if (!TextUtils.isEmpty(email)) {
            bindingView.tvAccount.setText(email);
        }

        if (!TextUtils.isEmpty(payee)) {
            bindingView.tvAccountName.setText(String.format(getString(R.string.withdraw_confirm_dialog_name), payee));
            // For type 8 the name row shows only when isFirst is true; every other type shows it.
            if (withdrawType == 8 && !isFirst) {
                bindingView.tvAccountName.setVisibility(View.GONE);
            } else {
                bindingView.tvAccountName.setVisibility(View.VISIBLE);
            }
        }

        // The channel line uses a phone, CPF or general label for type 6, type 8 or any other
        // type, and like the name row is hidden for type 8 unless isFirst.
        if (subType != null && !TextUtils.isEmpty(subType.text)) {
            if (withdrawType == 6) {
                bindingView.tvBank.setText(String.format(getString(R.string.withdraw_confirm_dialog_bank_phone), subType.text));
            } else if (withdrawType == 8) {
                bindingView.tvBank.setText(String.format(getString(R.string.withdraw_confirm_dialog_bank_cpf), subType.text));
            } else {
                bindingView.tvBank.setText(String.format(getString(R.string.withdraw_confirm_dialog_bank), subType.text));
            }
            if (withdrawType == 8 && !isFirst) {
                bindingView.tvBank.setVisibility(View.GONE);
            } else {
                bindingView.tvBank.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(cpf)) {
            // The CPF row is made visible only here, so with an empty cpf it keeps the layout's
            // visibility.
            bindingView.tvCpf.setText(getString(R.string.withdraw_input_dialog_account_cpf) + ":" + cpf);
            bindingView.tvCpf.setVisibility(View.VISIBLE);
        }

        // Close dismisses with state loss allowed, so it does not throw after the activity has
        // saved its state, and then notifies cancel.
        bindingView.imgClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (qrListener != null) {
                qrListener.cancel(WithdrawConfirmDialog.this, v);
            }
        });
        // Confirm does not dismiss; the listener's ok callback decides whether the dialog closes.
        bindingView.tvOk.setOnClickListener(v -> {
            if (qrListener != null) {
                qrListener.ok(WithdrawConfirmDialog.this, v);
            }
        });
        // The cancel button is wired and shown only for a first-time confirmation, and routes to
        // other rather than cancel.
        if (isFirst) {
            bindingView.tvCancel.setOnClickListener(v -> {
                if (qrListener != null) {
                    qrListener.other(WithdrawConfirmDialog.this, v);
                }
            });
            bindingView.tvCancel.setVisibility(View.VISIBLE);
        } else {
            bindingView.tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Carries the values show passes in; outside this dialog the private fields can be set only
     * through the full constructor, and the empty one leaves them at defaults.
     */
    public static class Data {

        private int withdrawType;
        // 商品名
        private String tabName;
        //Name
        private String payee;
        // Account
        private String email;
        private SubType subType;
        private String cpf;
        private boolean isFirst;

        public Data() {

        }

        public Data(int withdrawType, String tabName, String payee, String email, SubType subType, String cpf, boolean isFirst) {
            this.withdrawType = withdrawType;
            this.tabName = tabName;
            this.payee = payee;
            this.email = email;
            this.subType = subType;
            this.cpf = cpf;
            this.isFirst = isFirst;
        }
    }
}
