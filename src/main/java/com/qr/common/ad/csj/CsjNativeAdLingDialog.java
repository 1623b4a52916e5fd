/*
 * Loads without a container. The rendered view goes to AdImplBase.showDialog at default size, and
 * dismissing the dialog sends onClosed and destroys the ad.
 */
package com.qr.common.ad.csj;

import android.app.Activity;
import android.view.View;

import com.qr.common.ad.base.QxADListener;

/**
 * Pangle native express ad in a light dialog.
 */
public class CsjNativeAdLingDialog extends CsjNativeAd {

    public CsjNativeAdLingDialog(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void showAdView(View adView) {
        showDialog(adView, false);
    }
}
