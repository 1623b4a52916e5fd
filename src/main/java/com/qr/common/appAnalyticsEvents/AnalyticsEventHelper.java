/*
 * Every public method builds a Bundle and passes it, with the event name, to one private logEvent,
 * which sends the same event to Firebase Analytics and to FaceBookLogger. The Bundles hold a coin
 * amount and uid, a video id and title, a withdrawal amount and type, or the key-value pairs of a
 * JSON string.
 */
package com.qr.common.appAnalyticsEvents;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.qr.common.util.FaceBookLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's analytics events, sent to Firebase Analytics and to Facebook app events.
 */
public class AnalyticsEventHelper {
    /**
     * Set by init; null before it.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static void init(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, new Bundle());
    }

    private static void logEvent(String eventName, Bundle params) {
        // Before init only FaceBookLogger gets the event; nothing is kept to send to Firebase
        // later.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, params);
        }
        FaceBookLogger.logEvent(eventName, params);
    }

    /**
     * A tap that leads to earning coins.
     */
    public static void logCoinsEvent(String eventName) {
        logEvent(eventName);
    }

    /**
     * Coins received, with the amount and the user.
     */
    public static void logCoinsReceiveEvent(String eventName, String coin, int uid) {
        Bundle params = new Bundle();
        params.putString("coin", coin);
        // uid goes as a string, like every value here except withdraw_success's type, which is an
        // int.
        params.putString("uid", String.valueOf(uid));
        logEvent(eventName, params);
    }

    public static void logVideoClickEvent(String youtubeId, String title) {
        logEvent("video_click", videoParams(youtubeId, title));
    }

    public static void logVideoWatchHomeSusEvent(String youtubeId, String title) {
        logEvent("video_watch_home_sus", videoParams(youtubeId, title));
    }

    private static Bundle videoParams(String youtubeId, String title) {
        Bundle params = new Bundle();
        params.putString("youtube_id", youtubeId);
        params.putString("title", title);
        return params;
    }

    public static void logWithdrawSuccess(int uid, String cash, int type) {
        Bundle params = new Bundle();
        params.putString("uid", String.valueOf(uid));
        params.putString("cash", cash);
        params.putInt("type", type);
        logEvent("withdraw_success", params);
    }

    /**
     * An event a web page asks for, with its parameters as a JSON object (may be empty).
     */
    public static void logJsCallAndroidEvent(String eventName, String jsonParams) {
        Bundle params = new Bundle();
        // Null or empty JSON gives an event with an empty Bundle.
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                JSONObject json = new JSONObject(jsonParams);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns every value into text: numbers, booleans and nested objects
                    // or arrays arrive as their string form.
                    params.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                // logged without parameters
            }
        }
        logEvent(eventName, params);
    }
}
