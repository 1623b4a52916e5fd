// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk.
package com.applovin.mediation.ads;

import adstandin.AdStandIn;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.StandIn;

public class MaxInterstitialAd {
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(StandIn.AD);
            }
        });
    }

    /** Shown, then hidden. */
    public void showAd() {
        // Reports shown even if never loaded; the real SDK shows only a loaded, ready ad.
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(StandIn.AD);
                listener.onAdHidden(StandIn.AD);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
