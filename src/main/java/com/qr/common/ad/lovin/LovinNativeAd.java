/*
 * Loads one AppLovin MAX native ad with a MaxNativeAdLoader and passes the view the SDK supplies
 * to showAdView. By default showAdView adds the view to the container. The loader is kept in a
 * field so destroy can release it. Callers use loadAd(container); the dialog subclasses call load
 * directly and ignore the container.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX native ad, rendered in the SDK's template, in the container. The subclasses put the
 * same view elsewhere (showAdView).
 */
public class LovinNativeAd extends AdImplBase {
    /**
     * Set only by loadAd(container); it stays null for subclasses that start with load.
     */
    protected ViewGroup container;
    private MaxNativeAdLoader adLoader;

    public LovinNativeAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        load();
    }

    protected void load() {
        adLoader = new MaxNativeAdLoader(adId, context);
        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                listener.onLoaded();
                showAdView(nativeAdView);
                // onShowed is sent right after the view is handed on, because no impression
                // callback is handled here; the order is onLoaded, then the view, then onShowed.
                listener.onShowed();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                doError(error.getMessage());
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                listener.onClick(adId);
            }
        });
        adLoader.loadAd();
    }

    protected void showAdView(View adView) {
        addAdView(container, 0, adView);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before load or a second time; clearing the field makes
        // later calls skip the release.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.destroy();
    }
}
