/*
 * Reads the default display's size in pixels, from a Context or from a Window, and returns it as a
 * two-element array of width then height; getDisplayWidth and getDisplayHeight each repeat the
 * full lookup.
 */
package com.qr.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Android屏幕尺寸获取
 */
public class QrScreenUitl {
    public static int getDisplayWidth(Context context) {
        return getWidthAndHeight(context)[0];
    }

    public static int getDisplayHeight(Context context) {
        return getWidthAndHeight(context)[1];
    }

    public static Integer[] getWidthAndHeight(Context context) {
        // Looked up from the application context; if this yields no WindowManager, both array
        // entries stay null.
        WindowManager windowManager = ContextCompat.getSystemService(context.getApplicationContext(), WindowManager.class);
        Integer[] result = new Integer[2];
        if (windowManager != null) {
            DisplayMetrics metric = new DisplayMetrics();
            // From API 19, getRealMetrics gives the full display size including system bars; older
            // versions fall back to getMetrics, which leaves out the area taken by system
            // decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                windowManager.getDefaultDisplay().getRealMetrics(metric);
            } else {
                windowManager.getDefaultDisplay().getMetrics(metric);
            }
            result[0] = metric.widthPixels;// 宽度（PX）
            result[1] = metric.heightPixels;// 高度（PX）
        }
        return result;
    }

    public static Integer[] getWidthAndHeight(Window window) {
        Integer[] result = new Integer[2];
        DisplayMetrics metric = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(metric);
        }
        result[0] = metric.widthPixels;// 宽度（PX）
        result[1] = metric.heightPixels;// 高度（PX）
        return result;
    }
}
