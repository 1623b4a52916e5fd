/*
 * Sets up the Facebook SDK and one event logger from the application, then forwards named events
 * and their parameters to that logger.
 */
package com.qr.common.util;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook app events: set up once with the application, then events are logged through it.
 */
public class FaceBookLogger {
    private static AppEventsLogger logger;

    public static void init(Application application) {
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
        logger = AppEventsLogger.newLogger(application);
    }

    public static void logEvent(String eventName, Bundle params) {
        // Before init runs, logger is null and events are dropped without error.
        if (logger != null) {
            logger.logEvent(eventName, params);
        }
    }
}
