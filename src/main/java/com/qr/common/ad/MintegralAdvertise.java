/*
 * Connects the Advertise API to Mintegral ad classes, building a new one per call from the
 * activity and itemBean.code. AdUnitTest passes these same classes a placement id and a unit id
 * joined by a comma; here itemBean.code is forwarded unchanged, so any format those classes need
 * must already be in it.
 */
package com.qr.common.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.base.Advertise;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.mintegral.MintegralBanner;
import com.qr.common.ad.mintegral.MintegralInterstitialVideoAdAd;
import com.qr.common.ad.mintegral.MintegralNativeAd;
import com.qr.common.ad.mintegral.MintegralNativeAdBanner;
import com.qr.common.ad.mintegral.MintegralNativeAdCustom;
import com.qr.common.ad.mintegral.MintegralNativeAdFullDialog;
import com.qr.common.ad.mintegral.MintegralNativeAdLingDialog;
import com.qr.common.ad.mintegral.MintegralVideoAd;

public class MintegralAdvertise extends Advertise {

    public MintegralAdvertise(Activity context, AdItemBean itemBean) {
        super(context, itemBean);
    }

    @Override
    public void loadVideo(QxADListener adListener) {
        new MintegralVideoAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeBanner(ViewGroup adContainer, QxADListener adListener) {
        new MintegralNativeAdBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }

    @Override
    public void loadNative(ViewGroup adContainer, QxADListener adListener) {
        // adContainer is handed to loadAd; this form picks no layout of its own.
        new MintegralNativeAd(context, itemBean.code, adListener).loadAd(adContainer);

    }

    @Override
    public void loadNative(ViewGroup adContainer, int layoutRes, QxADListener adListener) {
        // A layout id of 0 stops the call before MintegralNativeAdCustom is built, and
        // onError("res is 0") is reported only when a listener is given.
        if (layoutRes == 0) {
            if (adListener != null) {
                adListener.onError("res is 0");
            }
            return;
        }
        new MintegralNativeAdCustom(context, itemBean.code, layoutRes, adListener).loadAd(adContainer);
    }

    @Override
    public void loadInterstitial(QxADListener adListener) {
        // Interstitial requests are served by MintegralInterstitialVideoAdAd and start with
        // load(), the same way as rewarded video.
        new MintegralInterstitialVideoAdAd(context, itemBean.code, adListener).load();
    }

    @Override
    public void loadNativeFullDialog(QxADListener adListener) {
        // Full and Ling dialog ads load without a container.
        new MintegralNativeAdFullDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadNativeLingDialog(QxADListener adListener) {
        new MintegralNativeAdLingDialog(context, itemBean.code, adListener).loadAd();
    }

    @Override
    public void loadBanner(ViewGroup adContainer, QxADListener adListener) {
        new MintegralBanner(context, itemBean.code, adListener).loadAd(adContainer);
    }
}
