/*
 * Google banner whose request carries the AdMob collapsible extra, with the side chosen from the
 * position passed to loadAd.
 */
package com.qr.common.ad.google;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.qr.common.ad.base.QxADListener;

/**
 * Google collapsible banner: position 1 anchors it at the bottom, any other at the top.
 */
public class GoogleCollapsibleBanner extends GoogleBanner {
    private int position;

    public GoogleCollapsibleBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container, int position) {
        // Must be stored before loadAd(container), since that calls request() below; calling
        // loadAd(container) directly leaves position at 0, which gives top.
        this.position = position;
        loadAd(container);
    }

    @Override
    protected AdRequest request() {
        Bundle extras = new Bundle();
        // Example: position 1 gives bottom, while 0, 2 or -1 all give top.
        extras.putString("collapsible", position == 1 ? "bottom" : "top");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }
}
