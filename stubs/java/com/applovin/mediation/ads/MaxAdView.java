// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk.
package com.applovin.mediation.ads;

import adstandin.AdStandIn;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandIn;

/** A banner: loading puts the placeholder in it. */
public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            // Without a listener nothing is added; the real banner loads and shows without one.
            if (listener == null) {
                return;
            }
            removeAllViews();
            addView(AdStandIn.placeholder(getContext()));
            listener.onAdLoaded(StandIn.AD);
            listener.onAdDisplayed(StandIn.AD);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
