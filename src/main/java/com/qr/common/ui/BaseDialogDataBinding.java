/*
 * The chained setters store the outside-tap, dim and margin settings in fields that onStart
 * applies to the window. They take effect on the next start, normally when the dialog is shown.
 * setOutCancel instead goes straight to DialogFragment.setCancelable. qrListener is only stored
 * here, for subclasses to call from their views.
 */
package com.qr.common.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.qr.common.util.DensityUtil;

/**
 * Base of the app's dialogs: the layout from setLayoutId() is bound into bindingView, then
 * initView() runs. mWindow is the dialog's window from onStart on; the window is transparent so
 * the layout draws its own card, dimmed behind by dimAmount.
 */
public abstract class BaseDialogDataBinding<SV extends ViewDataBinding> extends DialogFragment {
    protected SV bindingView;
    protected Window mWindow;
    protected QrDialogListener qrListener;

    /**
     * Defaults: a tap outside closes, the background dims to 0.6, and no side margin is added.
     */
    private boolean outSide = true;
    private float dimAmount = 0.6f;
    private int margin;

    /**
     * The dialog's buttons. Only ok is required; cancel and other do nothing unless overridden.
     */
    public interface QrDialogListener {
        void ok(DialogFragment dialogFragment, View view);

        default void cancel(DialogFragment dialogFragment, View view) {
        }

        default void other(DialogFragment dialogFragment, View view) {
        }
    }

    protected abstract int setLayoutId();

    protected void initView() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to happen before content is set, which DialogFragment does after onCreateDialog
        // returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attach is false because DialogFragment adds the returned root itself; the layout has to
        // be a data binding layout, since getRoot is called without a null check.
        bindingView = DataBindingUtil.inflate(inflater, setLayoutId(), container, false);
        return bindingView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs once bindingView exists and before onStart sizes the window.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outSide);
        mWindow = dialog.getWindow();
        if (mWindow != null) {
            // Removes the default window background, so only the layout's own drawing shows.
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Full width, height of the content; the margin then narrows the card through the
            // decor view's side padding.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 0 means no dimming, 1 fully dark.
            params.dimAmount = dimAmount;
            mWindow.setAttributes(params);
            // Example: margin 16 sets 16 dp of padding left and right, converted to pixels by
            // DensityUtil.dp2px; margin 0, the default, leaves the decor padding as it is.
            if (margin > 0) {
                int marginPx = DensityUtil.dp2px(margin);
                mWindow.getDecorView().setPadding(marginPx, 0, marginPx, 0);
            }
        }
    }

    /**
     * Returns the base type, so a chain continuing after it loses the subclass type.
     */
    public BaseDialogDataBinding<SV> setQrListener(QrDialogListener qrListener) {
        this.qrListener = qrListener;
        return this;
    }

    public QrDialogListener getQrListener() {
        return qrListener;
    }

    /**
     * @param outCancel false: back does not close the dialog
     */
    public BaseDialogDataBinding<SV> setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    /**
     * @param outSide false: a tap outside does not close the dialog
     */
    public BaseDialogDataBinding<SV> setOutSide(boolean outSide) {
        this.outSide = outSide;
        return this;
    }

    public BaseDialogDataBinding<SV> setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * @param margin the space, in dp, left on each side of the dialog
     */
    public BaseDialogDataBinding<SV> setMargin(int margin) {
        this.margin = margin;
        return this;
    }
}
