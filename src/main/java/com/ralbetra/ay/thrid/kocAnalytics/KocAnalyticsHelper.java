/*
 * Sends the Kochava second-day retention event. The first start's day and a sent flag are kept in
 * SpDataStoreUtils, and each call compares today with that stored day.
 */
package com.ralbetra.ay.thrid.kocAnalytics;

import com.kochava.base.Tracker;
import com.qr.common.util.SpDataStoreUtils;
import com.qr.common.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Kochava events.
 */
public class KocAnalyticsHelper {
    private static final String KEY_FIRST_DAY = "KOC_FIRST_DAY";
    private static final String KEY_SECOND_STAY_SENT = "KOC_SECOND_STAY_SENT";

    /**
     * Sends "second_stay" once, when the app is opened on the day after its first start.
     */
    public static void onLogEventSecondStay() {
        String today = TimeUtils.getToday();
        // An empty value means this is the first call ever: today is stored and nothing else
        // happens.
        String firstDay = SpDataStoreUtils.get().getString(KEY_FIRST_DAY, "");
        if (firstDay.isEmpty()) {
            SpDataStoreUtils.get().putString(KEY_FIRST_DAY, today);
            return;
        }
        if (SpDataStoreUtils.get().getBoolean(KEY_SECOND_STAY_SENT, false)) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Both days are parsed as midnight of the same format, so the truncated difference
            // counts calendar days. A first day stored yesterday gives 1.
            long days = TimeUnit.MILLISECONDS.toDays(format.parse(today).getTime() - format.parse(firstDay).getTime());
            // Opening two or more days later never sends the event. The flag stays false, so the
            // check simply repeats on each call.
            if (days == 1) {
                Tracker.sendEvent("second_stay", "");
                SpDataStoreUtils.get().putBoolean(KEY_SECOND_STAY_SENT, true);
            }
        } catch (ParseException e) {
            // a stored day in another format: nothing to compare
        }
    }
}
