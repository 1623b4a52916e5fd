/*
 * Loads one Google native ad through an AdLoader, wraps it in a NativeAdView whose only asset is a
 * headline TextView, and passes that view to showAdView. By default showAdView adds the view to
 * the container. The loaded NativeAd is kept in a field so destroy can release it. Failures go
 * through doError, and impressions and clicks go to the listener. Callers use loadAd(container);
 * the dialog subclasses call load directly and never need the container.
 */
package com.qr.common.ad.google;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Google native ad, rendered as its headline in a NativeAdView, in the container. The subclasses
 * put the same view elsewhere (showAdView).
 */
public class GoogleNativeAd extends AdImplBase {
    /**
     * Set only by loadAd(container); it stays null for subclasses that start with load.
     */
    protected ViewGroup container;
    private NativeAd nativeAd;

    public GoogleNativeAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        load();
    }

    protected void load() {
        new AdLoader.Builder(context, adId)
                .forNativeAd(ad -> {
                    // The ad is stored before rendering, so a later destroy can release it
                    // whatever showAdView does.
                    nativeAd = ad;
                    listener.onLoaded();
                    showAdView(render(ad));
                })
                .withAdListener(new AdListener() {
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
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a minimal native view: one TextView holding the headline, registered as the headline
     * asset.
     */
    private View render(NativeAd ad) {
        NativeAdView adView = new NativeAdView(context);
        TextView headline = new TextView(context);
        headline.setText(ad.getHeadline());
        adView.addView(headline);
        // setNativeAd comes after the headline is registered, so the view already knows its asset
        // when the ad is attached.
        adView.setHeadlineView(headline);
        adView.setNativeAd(ad);
        return adView;
    }

    protected void showAdView(View adView) {
        addAdView(container, 0, adView);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before an ad arrives or a second time; clearing the
        // field makes later calls skip the release.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }
}
