/*
 * Reads pixel sizes from a context's resources.
 */
package com.qr.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and status bar height in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These values follow the context's current configuration, including its orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when that dimension is absent, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
