/*
 * Exposes the parent's load as loadAd and shows each loaded ad view in a dialog.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Mintegral native advanced ad in a light dialog.
 */
public class MintegralNativeAdLingDialog extends MintegralNativeAd {

    public MintegralNativeAdLingDialog(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void showAdView(View adView) {
        // showDialog gets false here and true in the full-screen class; otherwise the two classes
        // match.
        showDialog(adView, false);
    }
}
