/*
 * Shows a bottom sheet of share targets, with an optional delete entry, and reports the chosen
 * target to an OnShareListener. buildAndShow sets the listener and delete flag before show.
 * onViewCreated applies the flag and routes every button to onClick, which dismisses first and
 * then dispatches by view id.
 */
package com.ralbetra.ay.helper.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogShareBinding;
import com.qr.common.ui.BaseDialogDataBinding;

public class ShareDialog extends BaseDialogDataBinding<DialogShareBinding> implements View.OnClickListener {

    private OnShareListener onShareListener;
    /**
     * Whether the delete entry is visible; read once in onViewCreated, so it must be set before
     * the view is created.
     */
    private boolean delShow;

    public static void buildAndShow(AppCompatActivity context, OnShareListener onShareListener) {
        buildAndShow(context, onShareListener, false);
    }

    public static void buildAndShow(AppCompatActivity context, OnShareListener onShareListener, boolean delShow) {
        if (context == null || context.isDestroyed()) {
            return;
        }
        ShareDialog dialog = new ShareDialog();
        dialog.setOnShareListener(onShareListener).setDelShow(delShow);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void setDelShow(boolean delShow) {
        this.delShow = delShow;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindingView.tvDel.setVisibility(delShow ? View.VISIBLE : View.GONE);
        bindingView.tvDel.setOnClickListener(this);
        bindingView.tvFacebook.setOnClickListener(this);
        bindingView.tvOther.setOnClickListener(this);
        bindingView.tvCopy.setOnClickListener(this);
        bindingView.tvDialogCancel.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom with the BottomDialog animation each time the dialog
        // starts.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.BottomDialog);
    }

    public ShareDialog setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch closes the dialog for every button; the cancel branch adds
        // no callback.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.tv_facebook:
                if (onShareListener != null) {
                    // Only the one-argument onShare is called here, since this dialog carries no
                    // share entry.
                    onShareListener.onShare(ShareType.facebook);
                }
                break;
            case R.id.tv_other:
                if (onShareListener != null) {
                    onShareListener.onShare(ShareType.other);
                }
                break;
            case R.id.tv_copy:
                if (onShareListener != null) {
                    onShareListener.onShare(ShareType.copy);
                }
                break;
            case R.id.tv_del:
                if (onShareListener != null) {
                    onShareListener.onShare(ShareType.del);
                }
                break;
            case R.id.tv_dialog_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Only the one-argument onShare must be implemented. The entry-carrying onShare and onClick
     * are empty defaults, so the invite dialogs reach a listener only if it overrides the
     * two-argument form.
     */
    public interface OnShareListener {
        void onShare(ShareType type);

        default void onShare(ShareType type, ShareInfo shareBean) {
        }

        default void onClick(DialogFragment dialogFragment, View view, ShareType type) {
        }
    }
}
