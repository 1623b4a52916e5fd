/*
 * Passes an optional event name through AdPoolLoader, which logs it when the video plays to its
 * end.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Rewarded video of an ad key, from the ad pool.
 */
public class AdVideoProxy {

    public static void loadVideo(Activity activity, String adKey, QxADListener listener) {
        // A null event name logs nothing, since the loader skips empty names.
        loadVideo(activity, adKey, null, listener);
    }

    /**
     * @param eventName analytics event logged when the video plays to its end
     */
    public static void loadVideo(Activity activity, String adKey, String eventName, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, eventName, listener, (advertise, item, l) -> advertise.loadVideo(l));
    }
}
