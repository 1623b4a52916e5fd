// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk.
package com.applovin.mediation.ads;

import adstandin.AdStandIn;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandIn;

public class MaxRewardedAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd() {
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new object each call; the real SDK returns one shared instance per ad unit id.
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(StandIn.AD);
            }
        });
    }

    /** Shown, rewarded (played to its end), hidden. */
    public void showAd() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(StandIn.AD);
                listener.onUserRewarded(StandIn.AD, new MaxReward() {
                });
                listener.onAdHidden(StandIn.AD);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
