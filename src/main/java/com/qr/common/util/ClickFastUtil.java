/*
 * Reports whether a tap should be ignored, measured against the last tap that was let through.
 */
package com.qr.common.util;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the first within 500 ms.
 */
public class ClickFastUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        // Only a tap that is let through moves the mark. Taps at 1000, 1300 and 1600 ms give
        // false, true, false, since 1600 is 600 ms after 1000.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
