/*
 * Static helpers that read device and app facts and open other apps. Every opener goes through
 * start, which adds FLAG_ACTIVITY_NEW_TASK so that any Context, not only an Activity, can launch.
 * start also turns a missing handler into false rather than a crash. goMarket uses that result to
 * fall back from the market scheme to the web store page, while the other openers ignore it.
 */
package com.ralbetra.ay.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.qr.common.util.CommonUtils;
import com.qr.common.util.SharedPreferencesUtils;
import com.ralbetra.ay.App;

public class SystemUtils {
    /**
     * Where StartActivity keeps the invite id read from the clipboard.
     */
    private static final String SP_INVITE_RID = "SP_INVITE_RID";

    public static String getInviteId() {
        // Reads through App.getInstance, so callers need no Context. The default is "" when
        // nothing has been saved under the key.
        return SharedPreferencesUtils.getParamString(App.getInstance(), SP_INVITE_RID, "");
    }

    public static String getVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    /**
     * "1" on an emulator, else "0".
     */
    public static String isSimulator() {
        // Any one match marks the device as an emulator: a fingerprint starting with "generic",
        // one of two model substrings, or one of two hardware names. A device that matches none
        // returns "0".
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        return emulator ? "1" : "0";
    }

    public static void goBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Uri.parse does not validate the url. A url that no app can handle fails silently,
        // because the result of startView is ignored here.
        startView(context, Uri.parse(url));
    }

    /**
     * Opens this app's page in the store.
     */
    public static void goMarket(Context context) {
        if (context == null) {
            return;
        }
        // The market scheme is tried first, and the https page opens only when no app handles it,
        // which is when startView returns false.
        if (!startView(context, Uri.parse("market://details?id=" + context.getPackageName()))) {
            startView(context, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
    }

    public static void sendEmail(Context context, String to, String body) {
        if (context == null) {
            return;
        }
        // A null recipient becomes a bare "mailto:" URI. The body goes in EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The result is ignored, so with no app for mailto nothing happens.
        start(context, intent);
    }

    private static boolean startView(Context context, Uri uri) {
        return start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static boolean start(Context context, Intent intent) {
        // The flag is needed because context may be an Application, and starting an activity from
        // outside an Activity without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
