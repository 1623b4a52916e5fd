/*
 * Keeps CsjNativeAd's slot, render, events and placement in the container; only the SDK request
 * becomes a banner express ad.
 */
package com.qr.common.ad.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qr.common.ad.base.QxADListener;

/**
 * Pangle banner (banner express ad) in the container.
 */
public class CsjBanner extends CsjNativeAd {

    public CsjBanner(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    /**
     * The slot keeps the 320-wide size built in CsjNativeAd.load.
     */
    @Override
    protected void loadExpress(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener expressListener) {
        adNative.loadBannerExpressAd(adSlot, expressListener);
    }
}
