/*
 * Routes Advertise load calls to Google Mobile Ads classes, each one built fresh from the activity
 * and the ad unit id in itemBean.code. Besides the formats that every adapter covers, it also
 * overrides loadRewardedInterstitialAd and loadCollapsibleBanner, which none of the CSJ, FaceBook,
 * AppLovin or Mintegral adapters override.
 */
package com.qr.common.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.Advertise;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.google.GoogleBanner;
import com.qr.common.ad.google.GoogleCollapsibleBanner;
import com.qr.common.ad.google.GoogleInterstitialAd;
import com.qr.common.ad.google.GoogleNativeAd;
import com.qr.common.ad.google.GoogleNativeAdBanner;
import com.qr.common.ad.google.GoogleNativeAdFullDialog;
import com.qr.common.ad.google.GoogleNativeAdLingDialog;
import com.qr.common.ad.google.GoogleNativeCustomAd;
import com.qr.common.ad.google.GoogleRewardedInterstitialAd;
import com.qr.common.ad.google.GoogleVideoAd;

public class GoogleAdvertise extends Advertise {

    public GoogleAdvertise(Activity context, AdItemBean itemBean) {
        super(context, itemBean);
    }

    @Override
    public void loadVideo(QxADListener adListener) {
        // Rewarded video starts through load(); no container is involved.
        new GoogleVideoAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeBanner(ViewGroup adContainer, QxADListener adListener) {
        new GoogleNativeAdBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, QxADListener adListener) {
        new GoogleNativeAd(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, int layoutRes, QxADListener adListener) {
        // A layout id of 0 ends the call with onError("res is 0") before any ad object exists;
        // with a null listener nothing is reported.
        if (layoutRes == 0) {
            if (adListener != null) {
                adListener.onError("res is 0");
            }
            return;
        }
        new GoogleNativeCustomAd(context, itemBean.code, layoutRes, adListener).loadAd(adContainer);
    }

    @Override
    public void loadRewardedInterstitialAd(QxADListener adListener) {
        // Rewarded interstitials have their own class, separate from both GoogleVideoAd and
        // GoogleInterstitialAd.
        new GoogleRewardedInterstitialAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadInterstitial(QxADListener adListener) {
        new GoogleInterstitialAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeFullDialog(QxADListener adListener) {
        // Dialog formats take no container and load with no arguments.
        new GoogleNativeAdFullDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadNativeLingDialog(QxADListener adListener) {
        new GoogleNativeAdLingDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadCollapsibleBanner(ViewGroup adContainer, int position, QxADListener adListener) {
        // position is passed through to GoogleCollapsibleBanner.loadAd along with the container;
        // this method does not check its value.
        new GoogleCollapsibleBanner(context, itemBean.code, adListener).loadAd(adContainer, position);
    }

    @Override
    public void loadBanner(ViewGroup adContainer, QxADListener adListener) {
        new GoogleBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }
}
