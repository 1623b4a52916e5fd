/*
 * Runs the same Facebook native load as its parent, but hands the rendered view to addAdView with
 * the layout resource given at construction where the parent passes 0.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Facebook native ad inside the given layout.
 */
public class FaceBookNativeAdCustom extends FaceBookNativeAd {
    private final int layoutRes;

    public FaceBookNativeAdCustom(Activity context, String adId, int layoutRes, QxADListener listener) {
        super(context, adId, listener);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void showAdView(View adView) {
        addAdView(container, layoutRes, adView);
    }
}
