/*
 * Holds the views of the withdraw confirm dialog: a title, an account image, the account prefix,
 * number and name, bank and CPF texts, OK and cancel texts, and a close control. They are resolved
 * once in the constructor, and a static inflate builds a new layout through DataBindingUtil.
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

public class DialogWithdrawConfirmBinding extends BaseBinding {
    public final TextView tvTitle;
    public final ImageView imgAccount;
    public final TextView tvAccountPrefix;
    public final TextView tvAccount;
    public final TextView tvAccountName;
    public final TextView tvBank;
    public final TextView tvCpf;
    public final TextView tvOk;
    public final TextView tvCancel;
    /**
     * The only plain View in this binding, so it is meant for click handling, while each text
     * field can take text directly.
     */
    public final View imgClose;

    /**
     * Each findViewById runs once; an id the layout lacks leaves that final field null.
     */
    public DialogWithdrawConfirmBinding(@NonNull View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        imgAccount = root.findViewById(R.id.img_account);
        tvAccountPrefix = root.findViewById(R.id.tv_account_prefix);
        tvAccount = root.findViewById(R.id.tv_account);
        tvAccountName = root.findViewById(R.id.tv_account_name);
        tvBank = root.findViewById(R.id.tv_bank);
        tvCpf = root.findViewById(R.id.tv_cpf);
        tvOk = root.findViewById(R.id.tv_ok);
        tvCancel = root.findViewById(R.id.tv_cancel);
        imgClose = root.findViewById(R.id.img_close);
    }

    public static DialogWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_withdraw_confirm, parent, attach);
    }
}
