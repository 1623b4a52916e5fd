/*
 * One AdPoolLoader.load call whose format asks each network it tries for a banner in the
 * container; no analytics event name is passed.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.QxADListener;

/**
 * Banner of an ad key in the container, from the ad pool.
 */
public class AdBannerProxy {

    public static void loadBanner(Activity activity, ViewGroup container, String adKey, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> advertise.loadBanner(container, l));
    }
}
