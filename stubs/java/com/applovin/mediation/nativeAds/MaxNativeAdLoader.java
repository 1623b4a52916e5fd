// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk.
package com.applovin.mediation.nativeAds;

import adstandin.AdStandIn;

import android.content.Context;

import com.applovin.mediation.StandIn;

/** Loads native ads rendered in the SDK's template: the placeholder. */
public class MaxNativeAdLoader {
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        // The ad unit id is dropped; the real loader requests ads for it.
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.addView(AdStandIn.placeholder(context));
            listener.onNativeAdLoaded(view, StandIn.AD);
        });
    }

    public void destroy() {
        listener = null;
    }
}
