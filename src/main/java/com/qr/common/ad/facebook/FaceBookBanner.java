/*
 * loadAd builds the AdView, attaches the listener, puts the view in the container and then starts
 * loading, so the banner fills its place once it arrives. The impression event counts as the show,
 * and destroy frees the AdView before the base cleanup.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Facebook banner (height 50) in the container.
 */
public class FaceBookBanner extends AdImplBase {
    private AdView adView;

    public FaceBookBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        adView = new AdView(context, adId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                doError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onClick(adId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onShowed();
            }
        });
        // The view goes in before loadAd, replacing whatever the container held.
        addAdView(container, 0, adView);
        adView.loadAd();
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            // Nulled so a second destroy skips the SDK call.
            adView = null;
        }
        super.destroy();
    }
}
