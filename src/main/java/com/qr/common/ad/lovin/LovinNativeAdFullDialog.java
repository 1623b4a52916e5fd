/*
 * AppLovin native ad that is loaded without a container and passed to showDialog with true once
 * the view arrives.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX native ad in a full-screen dialog.
 */
public class LovinNativeAdFullDialog extends LovinNativeAd {

    public LovinNativeAdFullDialog(Activity context, String adId, QxADListener listener) {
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
        showDialog(adView, true);
    }
}
