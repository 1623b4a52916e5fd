/*
 * Adds nothing to its parent: loadAd(container) builds the headline view and adds it to the
 * container exactly as GoogleNativeAd does.
 */
package com.qr.common.ad.google;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Google native ad in a banner's place.
 */
public class GoogleNativeAdBanner extends GoogleNativeAd {

    public GoogleNativeAdBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }
}
