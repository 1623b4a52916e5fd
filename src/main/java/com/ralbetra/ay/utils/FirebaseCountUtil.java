/*
 * A singleton that logs Firebase screen_view events.
 */
package com.ralbetra.ay.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetra.ay.App;

/**
 * Counts page views in Firebase Analytics.
 */
public class FirebaseCountUtil {
    private static final FirebaseCountUtil INSTANCE = new FirebaseCountUtil();

    public static FirebaseCountUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param page the screen's class name
     * @param desc what the screen is
     */
    public void count(String page, String desc) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, page);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, desc);
        // FirebaseAnalytics is obtained with the application object, so no activity is held.
        FirebaseAnalytics.getInstance(App.getInstance()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
