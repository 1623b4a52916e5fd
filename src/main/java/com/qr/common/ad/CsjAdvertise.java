/*
 * Adapts the Advertise base to CSJ: every load method builds a fresh CSJ ad object from the
 * activity and the unit id in itemBean.code, then starts it. Nothing is kept between calls, so
 * each call is an independent request whose outcome reaches the caller through adListener.
 */
package com.qr.common.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.Advertise;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.csj.CsjBanner;
import com.qr.common.ad.csj.CsjInterstitialAd;
import com.qr.common.ad.csj.CsjNativeAd;
import com.qr.common.ad.csj.CsjNativeAdBanner;
import com.qr.common.ad.csj.CsjNativeAdCustom;
import com.qr.common.ad.csj.CsjNativeAdFullDialog;
import com.qr.common.ad.csj.CsjNativeAdLingDialog;
import com.qr.common.ad.csj.CsjVideoAd;

public class CsjAdvertise extends Advertise {

    public CsjAdvertise(Activity context, AdItemBean itemBean) {
        super(context, itemBean);
    }

    @Override
    public void loadVideo(QxADListener adListener) {
        // Rewarded video and interstitial ads need no container; they start through load() rather
        // than loadAd.
        new CsjVideoAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeBanner(ViewGroup adContainer, QxADListener adListener) {
        new CsjNativeAdBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, QxADListener adListener) {
        new CsjNativeAd(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, int layoutRes, QxADListener adListener) {
        // A layout id of 0 is refused before any CSJ object is built; the error goes to the
        // listener when there is one, and with a null listener the call fails silently.
        if (layoutRes == 0) {
            if (adListener != null) {
                adListener.onError("res is 0");
            }
            return;
        }
        new CsjNativeAdCustom(context, itemBean.code, layoutRes, adListener).loadAd(adContainer);
    }

    @Override
    public void loadInterstitial(QxADListener adListener) {
        new CsjInterstitialAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeFullDialog(QxADListener adListener) {
        // Both dialog formats take no container and load through loadAd() with no arguments.
        new CsjNativeAdFullDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadNativeLingDialog(QxADListener adListener) {
        new CsjNativeAdLingDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadBanner(ViewGroup adContainer, QxADListener adListener) {
        new CsjBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }
}
