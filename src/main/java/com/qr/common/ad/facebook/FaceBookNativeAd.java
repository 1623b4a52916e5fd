/*
 * Loads one Facebook native ad, renders it with the SDK's NativeAdView template, and passes the
 * view to showAdView. By default showAdView adds the view to the container through addAdView.
 * Callers use loadAd(container), which stores the container before load runs; the dialog
 * subclasses call load directly and never read the container. SDK callbacks go to the shared
 * listener, errors through doError, and destroy releases the NativeAd before the base cleanup.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Facebook native ad, rendered in the SDK's template, in the container. The subclasses put the
 * same view elsewhere (showAdView).
 */
public class FaceBookNativeAd extends AdImplBase {
    /**
     * Set only by loadAd(container), so it stays null when a subclass starts with load directly.
     */
    protected ViewGroup container;
    private NativeAd nativeAd;

    public FaceBookNativeAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        load();
    }

    protected void load() {
        nativeAd = new NativeAd(context, adId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                doError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onLoaded();
                // Reports the load first, then builds the template view and lets the overridable
                // showAdView decide where it goes.
                showAdView(NativeAdView.render(context, nativeAd));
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
        nativeAd.loadAd();
    }

    protected void showAdView(View adView) {
        addAdView(container, 0, adView);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before any load or a second time; clearing the field
        // makes later calls skip the SDK release.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }
}
