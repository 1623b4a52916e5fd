/*
 * Shows a pop-up from the dialog_app_activity layout. The caller sets the image URL, the tap
 * listener and the dismiss listener before the dialog is shown, because initView reads them only
 * once. Glide loads the image, showing a placeholder while it loads; the close button dismisses,
 * and onDismiss passes the closing on to the caller's listener.
 */
package com.ralbetra.ay.helper.appActives;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qr.common.ui.BaseDialogDataBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogAppActivityBinding;

/**
 * An activity pop-up: the activity's image, which opens it, and a close button.
 */
public class AppActivityDialog extends BaseDialogDataBinding<DialogAppActivityBinding> {
    private String imageUrl;
    private View.OnClickListener onOkClickListener;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_app_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        // Glide.with(view) ties the load to the lifecycle of the view's host, so the request stops
        // when that host goes away.
        Glide.with(bindingView.imgActivity)
                .load(imageUrl)
                .placeholder(R.drawable.shape_dialog_invite_help_red_btn_bg)
                .into(bindingView.imgActivity);
        // A tap on the image runs only the caller's listener; it does not dismiss the dialog, so
        // the listener must do that if the pop-up should close.
        bindingView.imgActivity.setOnClickListener(onOkClickListener);
        bindingView.imgClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, then the caller's listener, if one was set.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Read only in initView, so a listener set after the view was built never reaches the image.
     */
    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
