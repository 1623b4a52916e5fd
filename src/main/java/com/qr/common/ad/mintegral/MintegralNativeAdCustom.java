/*
 * Shows the loaded native ad inside a layout chosen by the caller, added to the inherited
 * container.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Mintegral native advanced ad inside the given layout.
 */
public class MintegralNativeAdCustom extends MintegralNativeAd {
    /**
     * Layout resource id passed to addAdView with each ad view; fixed at construction.
     */
    private final int layoutRes;

    public MintegralNativeAdCustom(Activity context, String adId, int layoutRes, QxADListener listener) {
        super(context, adId, listener);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void showAdView(View adView) {
        addAdView(container, layoutRes, adView);
    }
}
