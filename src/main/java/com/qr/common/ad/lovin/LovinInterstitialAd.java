/*
 * Loads an AppLovin MAX interstitial and shows it from the load callback. The listener hears
 * onLoaded, then onShowed on display, onClick on clicks, and onClosed when the ad is hidden. After
 * onClosed, destroy releases the SDK object. Load failures and display failures both go through
 * doError.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX interstitial: shows itself once loaded.
 */
public class LovinInterstitialAd extends AdImplBase {
    private MaxInterstitialAd interstitialAd;

    public LovinInterstitialAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void load() {
        interstitialAd = new MaxInterstitialAd(adId, context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onLoaded();
                // Display is tied to loading: each load call creates a new MaxInterstitialAd and
                // shows it once.
                interstitialAd.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onShowed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onClosed();
                // Hidden means the ad was closed; destroy runs after onClosed, so the listener is
                // told before the object is released and the field is cleared.
                destroy();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onClick(adId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                doError(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                doError(error.getMessage());
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.destroy();
    }
}
