/*
 * Shows the dialog_chest_reward layout through buildAndShow. Tapping the chest image dismisses the
 * dialog, and onDismiss then calls the listener given to buildAndShow.
 */
package com.ralbetra.ay.helper.goldBox;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.qr.common.ui.BaseDialogDataBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogChestRewardBinding;

/**
 * 开宝箱: the opened chest; tapping it closes the dialog, and the listener shows what was in it.
 */
public class ChestRewardDialog extends BaseDialogDataBinding<DialogChestRewardBinding> {
    private DialogInterface.OnDismissListener onDismissListener;

    public static void buildAndShow(FragmentActivity activity, DialogInterface.OnDismissListener onDismissListener) {
        // An activity that is null, destroyed or finishing gets no dialog, and the listener is not
        // called either.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ChestRewardDialog dialog = new ChestRewardDialog();
        // Set before show so it is in place before any dismissal can happen.
        dialog.onDismissListener = onDismissListener;
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        // Tagged with the simple class name in the activity's fragment manager.
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_chest_reward;
    }

    @Override
    protected void initView() {
        super.initView();
        // dismissAllowingStateLoss does not throw when the activity's state is already saved,
        // unlike dismiss().
        bindingView.imgChest.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
