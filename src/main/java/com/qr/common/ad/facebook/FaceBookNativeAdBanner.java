/*
 * Adds nothing to its parent: loadAd(container) renders the template and adds it to the container
 * exactly as FaceBookNativeAd does.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Facebook native ad in a banner's place.
 */
public class FaceBookNativeAdBanner extends FaceBookNativeAd {

    public FaceBookNativeAdBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }
}
