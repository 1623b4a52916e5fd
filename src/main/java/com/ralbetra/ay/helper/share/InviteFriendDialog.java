/*
 * Shows a full-screen invite prompt whose one button closes the dialog and opens the invite screen
 * through SlideHelper; buildAndShow does nothing if the activity is null or destroyed.
 */
package com.ralbetra.ay.helper.share;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogInviteFriendBinding;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.qr.common.ui.BaseDialogDataBinding;

public class InviteFriendDialog extends BaseDialogDataBinding<DialogInviteFriendBinding> {

    public static void buildAndShow(FragmentActivity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        InviteFriendDialog dialog = new InviteFriendDialog();
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resizes the window to fill the screen each time the dialog starts.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_invite_friend;
    }

    @Override
    protected void initView() {
        super.initView();
        bindingView.imgGo.setOnClickListener(view -> {
            // Dismisses without a saved-state check before navigating, so the click still closes
            // the dialog after the activity has saved its state.
            InviteFriendDialog.this.dismissAllowingStateLoss();
            SlideHelper.toInvite(view.getContext());
        });
    }

}
