package com.ralbetra.ay.thrid.freeappanalytics;

import android.content.Context;

import com.kochava.base.Tracker;

public class FreeAppAnalyticsHelper {
    public static final String APP_GUID = "YOUR_KOCHAVA_APP_GUID";

    public static void init(Context context) {
        // A null context skips configuration silently.
        if (context == null) {
            return;
        }
        // The application context is passed, so the tracker never keeps a reference to an
        // Activity.
        Tracker.configure(new Tracker.Configuration(context.getApplicationContext())
                //Enter the App GUID belonging to this app as provided by Kochava.
                .setAppGuid(APP_GUID));
    }
}
