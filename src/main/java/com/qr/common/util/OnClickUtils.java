/*
 * Reports whether a tap should be ignored, measured against the last tap that was let through.
 */
package com.qr.common.util;

import android.os.SystemClock;

/**
 * Drops taps that come within 800 ms of the last accepted one.
 */
public class OnClickUtils {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        // Only a tap that is let through moves the mark. Taps at 1000, 1500 and 1900 ms give
        // false, true, false, since 1900 is 900 ms after 1000.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
