/*
 * One AdPoolLoader.load call whose format asks each network it tries for an interstitial, with no
 * analytics event name.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Interstitial of an ad key, from the ad pool.
 */
public class AdInterstitialProxy {

    public static void loadInterstitial(Activity activity, String adKey, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> advertise.loadInterstitial(l));
    }
}
