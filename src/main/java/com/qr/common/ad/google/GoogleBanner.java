/*
 * Builds a Google AdView for adId, adds it to the container, then requests an ad using the
 * AdRequest returned by request(). Load, impression and click events go to the listener, and load
 * failures go through doError. request() is the hook subclasses override to change what is
 * requested. destroy releases the view and clears the field before the base cleanup.
 */
package com.qr.common.ad.google;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Google banner (320x50) in the container.
 */
public class GoogleBanner extends AdImplBase {
    private AdView adView;

    public GoogleBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                doError(error.getMessage());
            }

            @Override
            public void onAdImpression() {
                listener.onShowed();
            }

            @Override
            public void onAdClicked() {
                listener.onClick(adId);
            }
        });
        // The view is added before loading, so it already sits in the container when the ad
        // arrives; request() is read only at this point.
        addAdView(container, 0, adView);
        adView.loadAd(request());
    }

    protected AdRequest request() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.destroy();
    }
}
