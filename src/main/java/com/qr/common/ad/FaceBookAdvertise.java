/*
 * Maps each Advertise load method onto the matching Audience Network ad class, passing the
 * activity and itemBean.code as the placement id. Every call creates a new ad object and starts it
 * at once: containers go to loadAd for banners and native views, while video and interstitial ads
 * start through load().
 */
package com.qr.common.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.Advertise;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.facebook.FaceBookBanner;
import com.qr.common.ad.facebook.FaceBookInterstitialAd;
import com.qr.common.ad.facebook.FaceBookNativeAd;
import com.qr.common.ad.facebook.FaceBookNativeAdBanner;
import com.qr.common.ad.facebook.FaceBookNativeAdCustom;
import com.qr.common.ad.facebook.FaceBookNativeAdFullDialog;
import com.qr.common.ad.facebook.FaceBookNativeAdLingDialog;
import com.qr.common.ad.facebook.FaceBookVideoAd;

public class FaceBookAdvertise extends Advertise {

    public FaceBookAdvertise(Activity context, AdItemBean itemBean) {
        super(context, itemBean);
    }

    @Override
    public void loadVideo(QxADListener adListener) {
        // A fresh FaceBookVideoAd is made per call, so two calls make two separate requests.
        new FaceBookVideoAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeBanner(ViewGroup adContainer, QxADListener adListener) {
        new FaceBookNativeAdBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, QxADListener adListener) {
        new FaceBookNativeAd(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNativeFullDialog(QxADListener adListener) {
        // The full and Ling dialog forms take no container and load with no arguments.
        new FaceBookNativeAdFullDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadNativeLingDialog(QxADListener adListener) {
        new FaceBookNativeAdLingDialog(context, itemBean.code, adListener).loadAd();
    }

    /**
     * layoutRes reaches FaceBookNativeAdCustom unchecked; unlike the CSJ, Google, AppLovin and
     * Mintegral adapters there is no zero test here, so a 0 layout is left for that class to
     * handle.
     */
    @Override
    public void loadNative(ViewGroup adContainer, int layoutRes, QxADListener adListener) {
        new FaceBookNativeAdCustom(context, itemBean.code, layoutRes, adListener).loadAd(adContainer);
    }

    @Override
    public void loadInterstitial(QxADListener adListener) {
        new FaceBookInterstitialAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadBanner(ViewGroup adContainer, QxADListener adListener) {
        new FaceBookBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }
}
