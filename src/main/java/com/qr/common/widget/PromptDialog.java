/*
 * Builds and shows a prompt dialog through static factories, which fill its fields and hand it to
 * the activity's fragment manager. initView then copies those fields into the bound layout and
 * wires up the buttons. Both buildAndShow forms pass a null OK text and no close button to
 * buildAndShowWithdraw, and the shorter form also chooses DOUBLE.
 */
package com.qr.common.widget;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.qr.common.R;
import com.qr.common.databinding.DialogPromptBinding;
import com.qr.common.ui.BaseDialogDataBinding;

/**
 * A title, a message and its buttons: OK alone (SINGLE) or cancel and OK (DOUBLE). OK closes the
 * dialog, then runs the given listener.
 */
public class PromptDialog extends BaseDialogDataBinding<DialogPromptBinding> {
    public enum DialogBtnType {
        SINGLE, DOUBLE
    }

    private String title;
    private String message;
    private String okText;
    private boolean showClose;
    /**
     * A null btnType counts as not DOUBLE, so the cancel button is hidden.
     */
    private DialogBtnType btnType = DialogBtnType.DOUBLE;
    /**
     * When null, OK only closes the dialog.
     */
    private View.OnClickListener okListener;

    public static void buildAndShow(FragmentActivity activity, String title, String message, View.OnClickListener okListener) {
        buildAndShow(activity, title, message, DialogBtnType.DOUBLE, okListener);
    }

    public static void buildAndShow(FragmentActivity activity, String title, String message, DialogBtnType btnType, View.OnClickListener okListener) {
        buildAndShowWithdraw(activity, title, message, null, false, btnType, okListener);
    }

    /**
     * @param okText    the OK button's text; null keeps the default
     * @param showClose true shows a close button in the corner
     */
    public static void buildAndShowWithdraw(FragmentActivity activity, String title, String message, String okText,
                                            boolean showClose, DialogBtnType btnType, View.OnClickListener okListener) {
        // An activity that is gone or ending gets no dialog, and the listener is never called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PromptDialog dialog = new PromptDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.okText = okText;
        dialog.showClose = showClose;
        dialog.btnType = btnType;
        dialog.okListener = okListener;
        // The fields must be set before show, because initView reads them.
        dialog.show(activity.getSupportFragmentManager(), "PromptDialog");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    protected void initView() {
        super.initView();
        bindingView.tvTitle.setText(title);
        bindingView.tvMessage.setText(message);
        // A null or empty okText keeps the layout's own text.
        if (!TextUtils.isEmpty(okText)) {
            bindingView.tvOk.setText(okText);
        }
        bindingView.tvCancel.setVisibility(btnType == DialogBtnType.DOUBLE ? View.VISIBLE : View.GONE);
        bindingView.imgClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // Cancel and close dismiss the dialog without calling okListener. dismissAllowingStateLoss
        // does not throw when the activity's state is already saved.
        bindingView.tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        bindingView.imgClose.setOnClickListener(v -> dismissAllowingStateLoss());
        bindingView.tvOk.setOnClickListener(v -> {
            // The dialog is dismissed first, so it closes even if the listener throws. The
            // listener receives the OK view.
            dismissAllowingStateLoss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
    }
}
