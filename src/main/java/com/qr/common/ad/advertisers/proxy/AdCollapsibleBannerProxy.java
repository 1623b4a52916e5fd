/*
 * Gives AdPoolLoader a format that asks each network for a collapsible banner. Networks that don't
 * override it report an error through Advertise's default, so the next entry is tried.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.QxADListener;

/**
 * Collapsible banner of an ad key in the container, from the ad pool; position is the network's
 * (where the banner is anchored).
 */
public class AdCollapsibleBannerProxy {

    public static void loadCollapsibleBanner(Activity activity, ViewGroup container, String adKey, int position, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> advertise.loadCollapsibleBanner(container, position, l));
    }
}
