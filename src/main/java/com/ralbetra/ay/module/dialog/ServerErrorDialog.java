/*
 * Shows a single-button prompt with the server error title and a message carrying the code. It
 * uses the topmost activity reported by ActivityManager, so callers need not hold an activity.
 */
package com.ralbetra.ay.module.dialog;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.qr.common.util.ActivityManager;
import com.qr.common.widget.PromptDialog;

/**
 * Tells the user that the server failed, over whatever screen is on top; OK closes it.
 */
public class ServerErrorDialog {

    public static void show(int errorCode) {
        FragmentActivity activity = ActivityManager.getActivityManager().getTopActivity();
        // With no activity on top, the error is dropped and nothing is shown.
        if (activity == null) {
            return;
        }
        PromptDialog.buildAndShow(activity, activity.getString(R.string.server_error_title),
                activity.getString(R.string.server_error_message, errorCode), PromptDialog.DialogBtnType.SINGLE, null);
    }
}
