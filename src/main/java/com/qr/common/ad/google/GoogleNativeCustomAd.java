/*
 * Runs the same Google native load as its parent, but hands the headline view to addAdView with
 * the layout resource given at construction where the parent passes 0.
 */
package com.qr.common.ad.google;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Google native ad inside the given layout.
 */
public class GoogleNativeCustomAd extends GoogleNativeAd {
    private final int layoutRes;

    public GoogleNativeCustomAd(Activity context, String adId, int layoutRes, QxADListener listener) {
        super(context, adId, listener);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void showAdView(View adView) {
        addAdView(container, layoutRes, adView);
    }
}
