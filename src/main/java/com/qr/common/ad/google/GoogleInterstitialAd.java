/*
 * Google interstitial that loads and shows in one step, reusing GoogleVideoAd's showCallback for
 * the shown, closed and show-failure events.
 */
package com.qr.common.ad.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.qr.common.ad.base.QxADListener;

/**
 * Google interstitial: shows itself once loaded.
 */
public class GoogleInterstitialAd extends GoogleVideoAd {

    public GoogleInterstitialAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    /**
     * Replaces the rewarded load with an interstitial load; there is no reward, so nothing here
     * sends onPlayComplete.
     */
    @Override
    public void load() {
        InterstitialAd.load(context, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                listener.onLoaded();
                // The callback is set before show so the shown, dismissed and failed-to-show
                // events reach the listener.
                ad.setFullScreenContentCallback(showCallback());
                ad.show(context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                doError(error.getMessage());
            }
        });
    }
}
