/*
 * Wraps the container in an AdLoadUtil.AdHoldView and hands off to AdNativeCustomProxy, whose
 * loader tries the key's entries in order.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;

/**
 * The "3 change 1" policy: of the key's pool entries, the first that loads is shown in the
 * container, in the template, as with a custom native ad.
 */
public class Ad3Change1Proxy {

    public static void load3Change1(Activity activity, ViewGroup container, String adKey, int template, QxADListener listener) {
        // The argument order differs here: template comes before adKey.
        AdNativeCustomProxy.loadNativeCustom(activity, new AdLoadUtil.AdHoldView(container), template, adKey, listener);
    }
}
