/*
 * Shows a withdrawal confirmation dialog whose rows are chosen by a list of Style entries instead
 * of by withdraw type: key 1 reveals the account row with an optional logo, key 2 the payee name
 * and key 3 the channel with a style-supplied label. As in WithdrawConfirmDialog, show copies Data
 * in through setData before display, and close, confirm and the first-time cancel button report to
 * the listener's cancel, ok and other callbacks.
 */
package com.ralbetra.ay.module.withdraw.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogWithdrawConfirmCommonBinding;
import com.ralbetra.ay.module.withdraw.bean.Style;
import com.ralbetra.ay.module.withdraw.bean.SubType;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.OnClickUtils;

import java.util.List;

public class WithdrawConfirmDialogCommon extends BaseDialogDataBinding<DialogWithdrawConfirmCommonBinding> {

    private Data data;
    // 商品名
    private String tabName;
    //Name
    private String payee;
    // Account
    private String email;
    private SubType subType;
    private boolean isFirst;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_withdraw_confirm_common;
    }

    public WithdrawConfirmDialogCommon() {
    }

    /**
     * Keeps the Data object itself too, because initView reads styles and img straight from it; a
     * null data throws here.
     */
    public void setData(Data data) {
        this.data = data;
        this.tabName = data.tabName;
        this.payee = data.payee;
        this.email = data.email;
        this.subType = data.subType;
        this.isFirst = data.isFirst;
    }

    /**
     * Returns without creating a dialog when isFastClick reports true; otherwise the dialog is
     * tagged with its simple class name.
     */
    public static void show(final FragmentActivity context, Data info, QrDialogListener listener) {
        if (OnClickUtils.isFastClick()) {
            return;
        }
        WithdrawConfirmDialogCommon dialog = new WithdrawConfirmDialogCommon();
        dialog.setData(info);
        dialog.setQrListener(listener);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(tabName)) {
            bindingView.tvTitle.setText(String.format(getString(R.string.withdraw_input_dialog_title_1), tabName));
        }
        // Rows keep the layout's own visibility and are revealed only for keys present in styles,
        // so absent keys and keys other than 1, 2 or 3 add nothing; a null styles list throws
        // NullPointerException, and a repeated key rewrites the same view.
        for (Style style : data.styles) {
            if (1 == style.key) {
                // The account row needs a non-empty email, and the logo is loaded through Glide
                // only when img is non-empty as well.
                if (!TextUtils.isEmpty(email)) {
                    bindingView.llAccount.setVisibility(View.VISIBLE);
                    bindingView.tvAccount.setText(email);
                    if (!TextUtils.isEmpty(data.img)) {
                        bindingView.imgAccount.setVisibility(View.VISIBLE);
                        Glide.with(this).load(data.img).into(bindingView.imgAccount);
                    }
                }
            } else if (2 == style.key) {
                if (!TextUtils.isEmpty(payee)) {
                    bindingView.tvAccountName.setVisibility(View.VISIBLE);
                    bindingView.tvAccountName.setText(String.format(getString(R.string.withdraw_confirm_dialog_name), payee));
                }
            } else if (3 == style.key) {
                // The channel row needs a subType with non-empty text.
                if (subType != null && !TextUtils.isEmpty(subType.text)) {
                    bindingView.tvBank.setVisibility(View.VISIBLE);
                    // Without prompt_list the channel text is shown bare. With it, prompt_list
                    // "Bank" and text "X" give "Bank: X". A % in prompt_list is shown as it is.
                    String format = "%s";
                    if (!TextUtils.isEmpty(style.prompt_list)) {
                        format = style.prompt_list.replace("%", "%%") + ": %s";
                    }
                    bindingView.tvBank.setText(String.format(format, subType.text));
                }
            }
        }

        // Close dismisses before notifying cancel, while confirm leaves closing to the listener's
        // ok callback.
        bindingView.imgClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (qrListener != null) {
                qrListener.cancel(WithdrawConfirmDialogCommon.this, v);
            }
        });
        bindingView.tvOk.setOnClickListener(v -> {
            if (qrListener != null) {
                qrListener.ok(WithdrawConfirmDialogCommon.this, v);
            }
        });
        // The cancel button appears and routes to other only when isFirst is set.
        if (isFirst) {
            bindingView.tvCancel.setOnClickListener(v -> {
                if (qrListener != null) {
                    qrListener.other(WithdrawConfirmDialogCommon.this, v);
                }
            });
            bindingView.tvCancel.setVisibility(View.VISIBLE);
        } else {
            bindingView.tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Public fields let callers fill Data directly instead of through the eight-argument
     * constructor; styles must be non-null before show, since initView loops over it.
     */
    public static class Data {

        public int withdrawType;
        // 商品名
        public String tabName;
        //Name
        public String payee;
        // Account
        public String email;
        public SubType subType;
        public boolean isFirst;
        public String img;

        public List<Style> styles;

        public Data() {

        }

        public Data(int withdrawType, String tabName, String payee, String email, SubType subType, boolean isFirst,List<Style> styles,String img) {
            this.withdrawType = withdrawType;
            this.tabName = tabName;
            this.payee = payee;
            this.email = email;
            this.subType = subType;
            this.isFirst = isFirst;
            this.styles = styles;
            this.img = img;
        }
    }
}
