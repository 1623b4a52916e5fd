/*
 * Adds nothing to its parent: loadAd(container) adds the SDK's native view to the container
 * exactly as LovinNativeAd does.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX native ad in a banner's place.
 */
public class LovinNativeAdBanner extends LovinNativeAd {

    public LovinNativeAdBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }
}
