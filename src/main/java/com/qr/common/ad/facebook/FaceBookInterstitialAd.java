/*
 * load builds the InterstitialAd, attaches the listener and starts loading; on load it sends
 * onLoaded and shows the ad at once. The displayed callback sends onShowed, not the impression
 * one, so the show is reported once. Dismissal sends onClosed and destroys the ad.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Facebook interstitial: shows itself once loaded.
 */
public class FaceBookInterstitialAd extends AdImplBase {
    private InterstitialAd interstitialAd;

    public FaceBookInterstitialAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void load() {
        interstitialAd = new InterstitialAd(context, adId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                doError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onClick(adId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                listener.onShowed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // There is no play-complete event here, so AdPoolLoader never adds
                // onVideoCompleteClose for this ad.
                listener.onClosed();
                destroy();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulled so a second destroy skips the SDK call.
            interstitialAd = null;
        }
        super.destroy();
    }
}
