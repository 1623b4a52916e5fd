/*
 * Facebook native ad that is loaded without a container and passed to showDialog with true once it
 * is rendered.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Facebook native ad in a full-screen dialog.
 */
public class FaceBookNativeAdFullDialog extends FaceBookNativeAd {

    public FaceBookNativeAdFullDialog(Activity context, String adId, QxADListener listener) {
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
