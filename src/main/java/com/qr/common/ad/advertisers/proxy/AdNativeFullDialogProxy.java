/*
 * One AdPoolLoader.load call; the format asks each network to show its native ad in a full-screen
 * dialog, so the caller passes no container.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Native ad of an ad key in a full-screen dialog, from the ad pool.
 */
public class AdNativeFullDialogProxy {

    public static void loadNativeFullDialog(Activity activity, String adKey, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> advertise.loadNativeFullDialog(l));
    }
}
