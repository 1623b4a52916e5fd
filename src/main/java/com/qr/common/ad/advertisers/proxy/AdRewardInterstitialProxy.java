/*
 * One AdPoolLoader.load call. Networks without rewarded interstitials fail through Advertise's
 * default, so the loader moves on to the next entry.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Rewarded interstitial of an ad key, from the ad pool.
 */
public class AdRewardInterstitialProxy {

    public static void loadRewardInterstitial(Activity activity, String adKey, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> advertise.loadRewardedInterstitialAd(l));
    }
}
