/*
 * Reads install facts from the package manager and the secure settings.
 */
package com.qr.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Facts about this install: version name and the device's Android id.
 */
public class CommonUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the result is an empty string.
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty id becomes an empty string, so callers never get null here.
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
