/*
 * Tells the user the turntable has ended, with a single OK button. The button dismisses the dialog
 * first and then reports ok to the listener that buildAndShow set, along with the clicked view.
 * Outside taps and cancel are both turned off, so the button is the only way to close the dialog.
 */
package com.ralbetra.ay.module.actives.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogLuckyturntableEndBinding;
import com.qr.common.ui.BaseDialogDataBinding;

/**
 * 转盘结束提示框
 */
public class LuckyTurntableEndDialog extends BaseDialogDataBinding<DialogLuckyturntableEndBinding> {

    /**
     * Returns without showing when the activity is null or destroyed.
     */
    public static void buildAndShow(FragmentActivity activity, QrDialogListener listener){
        if (activity==null || activity.isDestroyed()){
            return;
        }
        LuckyTurntableEndDialog dialog = new LuckyTurntableEndDialog();
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.setQrListener(listener);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_luckyturntable_end;
    }

    @Override
    protected void initView() {
        super.initView();

        bindingView.txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (qrListener!=null){
                    qrListener.ok(LuckyTurntableEndDialog.this,v);
                }
            }
        });
    }
}
