/*
 * Only the placement changes: the rendered view goes into the layout's fl_native_ad inside the
 * container.
 */
package com.qr.common.ad.csj;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Pangle native express ad inside the given layout.
 */
public class CsjNativeAdCustom extends CsjNativeAd {
    private final int layoutRes;

    public CsjNativeAdCustom(Activity context, String adId, int layoutRes, QxADListener listener) {
        super(context, adId, listener);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void showAdView(View adView) {
        // The layout must contain fl_native_ad; 0 puts the view straight into the container.
        addAdView(container, layoutRes, adView);
    }
}
