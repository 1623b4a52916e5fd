/*
 * Creates an AppLovin MAX banner view for adId, adds it to the container and starts loading it.
 * Load, display and click events go to the listener. Both load failures and display failures go
 * through doError. destroy releases the view and clears the field before the base cleanup.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX banner in the container.
 */
public class LovinBanner extends AdImplBase {
    private MaxAdView adView;

    public LovinBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        adView = new MaxAdView(adId, context);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onShowed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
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
        // The view is added before loadAd, so it is already in place when the banner loads.
        addAdView(container, 0, adView);
        adView.loadAd();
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
