/*
 * Google native ad that is loaded without a container and passed to showDialog with false once it
 * is rendered.
 */
package com.qr.common.ad.google;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Google native ad in a light dialog.
 */
public class GoogleNativeAdLingDialog extends GoogleNativeAd {

    public GoogleNativeAdLingDialog(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    /**
     * Calls load directly, so container stays null; showAdView below never reads it.
     */
    public void loadAd() {
        load();
    }

    @Override
    protected void showAdView(View adView) {
        showDialog(adView, false);
    }
}
