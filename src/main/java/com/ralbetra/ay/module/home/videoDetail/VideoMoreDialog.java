/*
 * Shows a bottom-anchored dialog with extra video actions. Help dismisses it and opens the
 * customer center; report dismisses it and passes the click to the caller's listener.
 */
package com.ralbetra.ay.module.home.videoDetail;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogVideoMoreBinding;
import com.ralbetra.ay.module.mine.settings.CustomerCenterActivity;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.ActivityUtils;

/**
 * 视频更多操作弹窗
 */
public class VideoMoreDialog extends BaseDialogDataBinding<DialogVideoMoreBinding> {
    /**
     * Skips showing when the activity is null, finishing or destroyed, so no fragment transaction
     * runs on a dead host; the class's simple name serves as the fragment tag.
     */
    public static void buildAndShow(FragmentActivity activity, QrDialogListener listener) {
        if (activity == null) return;
        if (activity.isDestroyed() || activity.isFinishing()) return;
        VideoMoreDialog dialog = new VideoMoreDialog();
        dialog.setQrListener(listener);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_video_more;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom of the screen and applies the BottomDialog animation
        // style.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.BottomDialog);
    }

    @Override
    protected void initView() {
        super.initView();
        bindingView.txtHelp.setOnClickListener(v -> {
            // dismissAllowingStateLoss avoids an exception if the host's state has already been
            // saved.
            dismissAllowingStateLoss();
            ActivityUtils.startActivity(v.getContext(), CustomerCenterActivity.class);
        });
        bindingView.txtReport.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // With no listener set, a report tap only dismisses the dialog.
            if (qrListener != null)
                qrListener.ok(this, v);
        });
    }
}
