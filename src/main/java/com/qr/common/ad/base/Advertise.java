/*
 * AdPoolLoader builds one subclass per pool-entry attempt and calls one load method with itself as
 * listener; an onError there moves it to the next entry. Subclasses must implement the core
 * formats, while rewarded interstitial and collapsible banner fail unless overridden.
 */
package com.qr.common.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.ad.bean.AdItemBean;

/**
 * One ad network: loads each ad format of a pool entry through that network's ad classes. A format
 * the network lacks reports onError.
 */
public abstract class Advertise {
    protected Activity context;
    /**
     * The pool entry this network serves, with its ad unit code.
     */
    protected AdItemBean itemBean;

    public Advertise(Activity context, AdItemBean itemBean) {
        this.context = context;
        this.itemBean = itemBean;
    }

    public abstract void loadVideo(QxADListener adListener);

    public abstract void loadNativeBanner(ViewGroup adContainer, QxADListener adListener);

    public abstract void loadNative(ViewGroup adContainer, QxADListener adListener);

    public abstract void loadNative(ViewGroup adContainer, int layoutRes, QxADListener adListener);

    public abstract void loadInterstitial(QxADListener adListener);

    public abstract void loadNativeFullDialog(QxADListener adListener);

    public abstract void loadNativeLingDialog(QxADListener adListener);

    public abstract void loadBanner(ViewGroup adContainer, QxADListener adListener);

    public void loadRewardedInterstitialAd(QxADListener adListener) {
        unsupported(adListener);
    }

    public void loadCollapsibleBanner(ViewGroup adContainer, int position, QxADListener adListener) {
        unsupported(adListener);
    }

    /**
     * With a null listener nothing is reported at all.
     */
    private void unsupported(QxADListener adListener) {
        if (adListener != null) {
            adListener.onError("format not supported by " + getClass().getSimpleName());
        }
    }
}
