// Stand-in for the myTracker SDK (com.my.tracker.MyTracker), not rebuilt: it keeps the key and
// application it is given and sends nothing.
package com.my.tracker;

import android.app.Application;

public final class MyTracker {

    private static final Params PARAMS = new Params();
    private static final Config CONFIG = new Config();
    private static String sdkKey;
    private static Application application;

    private MyTracker() {
    }

    public static Params getTrackerParams() {
        return PARAMS;
    }

    public static Config getTrackerConfig() {
        return CONFIG;
    }

    public static void initTracker(String sdkKey, Application application) {
        MyTracker.sdkKey = sdkKey;
        MyTracker.application = application;
    }

    /**
     * Tracking parameters; the app sets none.
     */
    public static final class Params {
    }

    /**
     * Tracker settings; the app sets none.
     */
    public static final class Config {
    }
}
