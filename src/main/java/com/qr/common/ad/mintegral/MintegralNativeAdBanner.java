/*
 * Passes the activity, ad id and listener to MintegralNativeAd and overrides nothing, so all
 * loading and showing is the parent's.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Mintegral native advanced ad in a banner's place.
 */
public class MintegralNativeAdBanner extends MintegralNativeAd {

    public MintegralNativeAdBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }
}
