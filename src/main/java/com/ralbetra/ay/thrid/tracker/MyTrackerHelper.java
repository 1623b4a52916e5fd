/*
 * Starts the MyTracker SDK with a fixed SDK key and the application, and returns without effect
 * when the application is null.
 */
package com.ralbetra.ay.thrid.tracker;

import android.app.Application;

import com.my.tracker.MyTracker;

public class MyTrackerHelper {
    private static final String SDK_KEY = "YOUR_MYTRACKER_SDK_KEY";

    public static void initTracker(Application context) {
        if (context == null) {
            return;
        }

        MyTracker.getTrackerParams();
        MyTracker.getTrackerConfig();
        MyTracker.initTracker(SDK_KEY, context);
    }
}
