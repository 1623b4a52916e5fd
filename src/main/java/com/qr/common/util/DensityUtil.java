package com.qr.common.util;

import android.content.res.Resources;

/**
 * dp to pixels for the device's screen.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
