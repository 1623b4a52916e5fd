/*
 * Runs the same AppLovin native load as its parent, but hands the view to addAdView with the
 * layout resource given at construction where the parent passes 0.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX native ad inside the given layout.
 */
public class LovinNativeAdCustom extends LovinNativeAd {
    private final int layoutRes;

    public LovinNativeAdCustom(Activity context, String adId, int layoutRes, QxADListener listener) {
        super(context, adId, listener);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void showAdView(View adView) {
        addAdView(container, layoutRes, adView);
    }
}
