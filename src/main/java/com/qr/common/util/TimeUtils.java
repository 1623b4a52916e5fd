/*
 * Formats the current date in the form the app stores.
 */
package com.qr.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them.
 */
public class TimeUtils {

    /**
     * Today's local date as yyyy-MM-dd.
     */
    public static String getToday() {
        // Locale.US keeps Western digits whatever the app language is; the device's default time
        // zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
