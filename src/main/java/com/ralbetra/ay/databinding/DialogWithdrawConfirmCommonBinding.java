/*
 * Binds the common withdraw confirm dialog: title, an account row with its image, number and name,
 * bank text, OK and cancel texts, and a close control. Compared with DialogWithdrawConfirmBinding
 * it has no prefix or CPF text, and it adds llAccount as a handle on the account row.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogWithdrawConfirmCommonBinding extends BaseBinding {
    public final TextView tvTitle;
    /**
     * A plain View for the account row, usable for visibility or clicks on the row as a whole.
     */
    public final View llAccount;
    public final ImageView imgAccount;
    public final TextView tvAccount;
    public final TextView tvAccountName;
    public final TextView tvBank;
    public final TextView tvOk;
    public final TextView tvCancel;
    public final View imgClose;

    public DialogWithdrawConfirmCommonBinding(@NonNull View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        llAccount = root.findViewById(R.id.ll_account);
        imgAccount = root.findViewById(R.id.img_account);
        tvAccount = root.findViewById(R.id.tv_account);
        tvAccountName = root.findViewById(R.id.tv_account_name);
        tvBank = root.findViewById(R.id.tv_bank);
        tvOk = root.findViewById(R.id.tv_ok);
        tvCancel = root.findViewById(R.id.tv_cancel);
        imgClose = root.findViewById(R.id.img_close);
    }

    /**
     * DataBindingUtil inflates the layout; attach decides whether parent receives it at once.
     */
    public static DialogWithdrawConfirmCommonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw_confirm_common, parent, attach);
    }
}
