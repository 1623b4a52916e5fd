/*
 * Serves Advertise requests with AppLovin ad classes: each load method constructs a new object
 * from the activity, with itemBean.code as the ad unit id, and starts it straight away.
 * Container-based formats (banner, native banner, native, custom native) go through
 * loadAd(container), video and interstitial go through load(), and the two dialog formats go
 * through loadAd() with no container.
 */
package com.qr.common.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.Advertise;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.lovin.LovinBanner;
import com.qr.common.ad.lovin.LovinInterstitialAd;
import com.qr.common.ad.lovin.LovinNativeAd;
import com.qr.common.ad.lovin.LovinNativeAdBanner;
import com.qr.common.ad.lovin.LovinNativeAdCustom;
import com.qr.common.ad.lovin.LovinNativeAdFullDialog;
import com.qr.common.ad.lovin.LovinNativeAdLingDialog;
import com.qr.common.ad.lovin.LovinVideoAd;

public class LovinAdvertise extends Advertise {

    public LovinAdvertise(Activity context, AdItemBean itemBean) {
        super(context, itemBean);
    }

    @Override
    public void loadVideo(QxADListener adListener) {
        // Rewarded video uses LovinVideoAd, the same class AdUnitTest loads for winner 9.
        new LovinVideoAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeBanner(ViewGroup adContainer, QxADListener adListener) {
        new LovinNativeAdBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, QxADListener adListener) {
        new LovinNativeAd(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, int layoutRes, QxADListener adListener) {
        // Zero is rejected as a layout id: the listener, if there is one, gets onError("res is 0")
        // and no LovinNativeAdCustom is created.
        if (layoutRes == 0) {
            if (adListener != null) {
                adListener.onError("res is 0");
            }
            return;
        }
        new LovinNativeAdCustom(context, itemBean.code, layoutRes, adListener).loadAd(adContainer);
    }

    @Override
    public void loadInterstitial(QxADListener adListener) {
        // Each call creates its own LovinInterstitialAd, so repeated calls start separate loads
        // rather than reusing one.
        new LovinInterstitialAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeFullDialog(QxADListener adListener) {
        new LovinNativeAdFullDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadNativeLingDialog(QxADListener adListener) {
        new LovinNativeAdLingDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadBanner(ViewGroup adContainer, QxADListener adListener) {
        new LovinBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }
}
