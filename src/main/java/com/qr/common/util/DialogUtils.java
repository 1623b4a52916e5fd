/*
 * Keeps at most one loading dialog in a static field. showLoading replaces any dialog still open,
 * and dismissLoading closes it and clears the field, so a second dismiss call does nothing.
 */
package com.qr.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.qr.common.R;

/**
 * The one loading dialog shown while a request runs.
 */
public class DialogUtils {
    private static Dialog loadingDialog;

    public static void showLoading(Context context) {
        // Nothing is shown for a null context or a finishing activity.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissLoading();
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // Neither the back key nor a tap outside closes it; only dismissLoading does.
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            // A transparent window background leaves only the layout visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
            loadingDialog = null;
        }
    }
}
