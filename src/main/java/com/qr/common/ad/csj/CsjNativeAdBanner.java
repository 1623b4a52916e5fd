/*
 * Adds nothing to CsjNativeAd: the same native express request, shown in the container.
 */
package com.qr.common.ad.csj;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Pangle native express ad in a banner's place.
 */
public class CsjNativeAdBanner extends CsjNativeAd {

    public CsjNativeAdBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }
}
