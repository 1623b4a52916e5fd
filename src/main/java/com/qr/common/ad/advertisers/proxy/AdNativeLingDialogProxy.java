/*
 * One AdPoolLoader.load call; the format asks each network for loadNativeLingDialog, so the ad
 * shows in a dialog without a container from the caller.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;

import com.qr.common.ad.base.QxADListener;

/**
 * Native ad of an ad key in a light dialog, from the ad pool.
 */
public class AdNativeLingDialogProxy {

    public static void loadNativeLingDialog(Activity activity, String adKey, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> advertise.loadNativeLingDialog(l));
    }
}
