/*
 * Keeps a list of live activities ordered by when each was last created or resumed, newest last.
 * The list is fed by the lifecycle callbacks of the one shared instance, and callers read the top
 * screen from it. Each activity appears at most once and leaves the list when it is destroyed.
 */
package com.qr.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity stack, kept from the activity lifecycle callbacks (App registers it).
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * The newest entry is at the end. The list is changed only from the lifecycle callbacks, which
     * arrive on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    /**
     * The newest activity, or null when there is none or it is not a FragmentActivity.
     */
    public FragmentActivity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        Activity top = activities.get(activities.size() - 1);
        // The last entry may already be finishing; use currentUnFinishActivity to skip such
        // screens.
        return top instanceof FragmentActivity ? (FragmentActivity) top : null;
    }

    /**
     * The newest FragmentActivity that is not finishing.
     */
    public FragmentActivity currentUnFinishActivity() {
        // Scans from the newest back: with [A, B] and B finishing, it returns A. It returns null
        // when no entry qualifies.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed() && activity instanceof FragmentActivity) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Removing the activity first keeps it in the list only once.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The resumed screen becomes the top one.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
