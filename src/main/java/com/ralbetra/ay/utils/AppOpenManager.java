/*
 * Registered as an application-wide lifecycle callback, it handles both cases from
 * onActivityStarted. It counts started activities to tell a return from the background, and it
 * requests the launch ad for the first activity started while immediately is set. Results travel
 * to the launch screen through adCallbackEvent.
 */
package com.ralbetra.ay.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.ralbetra.ay.config.SystemConfigUtils;

/**
 * The app-open ad. While the launch screen waits (immediately), the activity that starts shows an
 * interstitial of APP_OPEN_SCREEN when the config turns it on (ad_open_screen 1). adCallbackEvent
 * tells the launch screen how it goes: AD_SHOWED (wait for the close), AD_CLOSED, AD_NONE (off or
 * failed); null when a new launch starts. When the app comes back from the background (hot_ad 1),
 * the activity that starts shows the same ad.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static final int AD_SHOWED = 3;
    public static final int AD_CLOSED = 4;
    public static final int AD_NONE = 5;
    private static final String AD_KEY = "APP_OPEN_SCREEN";

    /**
     * True while the launch screen waits for the ad.
     */
    public static boolean immediately;

    /**
     * Lifecycle callbacks and the ad listener set this on the main thread. It is reset to null
     * before each new launch, so an observer does not act on the previous result.
     */
    public MutableLiveData<Integer> adCallbackEvent = new MutableLiveData<>();

    /**
     * The activity the last ad was asked for: one ad per launch screen.
     */
    private Activity adActivity;

    /**
     * Activities started and not stopped; back from the background when it rises from 0 after a
     * stop that was not a configuration change.
     */
    private int startedCount;
    private boolean background;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment tests the count from before this start, so only the first activity
        // after all were stopped qualifies. For example, coming back from the home screen moves
        // the count from 0 to 1 with background true, which loads the hot ad. The check is skipped
        // while immediately is set, so the launch ad is not doubled.
        if (startedCount++ == 0 && background && !immediately && SystemConfigUtils.config.hotAd == 1) {
            AdLoadUtil.loadInterstitial(activity, AD_KEY, null);
        }
        // A repeated start of the same launch screen, such as returning from the ad's own screen,
        // does not request a second ad.
        if (!immediately || activity == adActivity) {
            return;
        }
        adActivity = activity;
        adCallbackEvent.setValue(null);
        // When the launch ad is turned off, the launch screen still gets AD_NONE, so it never
        // waits for nothing.
        if (SystemConfigUtils.config.adOpenScreen != 1) {
            adCallbackEvent.setValue(AD_NONE);
            return;
        }
        AdLoadUtil.loadInterstitial(activity, AD_KEY, new QxADListener() {
            @Override
            public void onShowed() {
                adCallbackEvent.setValue(AD_SHOWED);
            }

            @Override
            public void onClosed() {
                adCallbackEvent.setValue(AD_CLOSED);
            }

            @Override
            public void onError(String message) {
                adCallbackEvent.setValue(AD_NONE);
            }
        });
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Drops the reference so a destroyed activity is not held. A new instance of the launch
        // screen can then get its own ad.
        if (activity == adActivity) {
            adActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // A stop caused by a configuration change, such as rotation, sets background to false, so
        // the restarted activity does not trigger a hot ad. Any stop that leaves other activities
        // started also clears it.
        background = --startedCount == 0 && !activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
