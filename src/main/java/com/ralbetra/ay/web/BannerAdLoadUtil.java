/*
 * Loads a native banner into a given container and reports its state through two LiveData flags:
 * bannerIsLoad becomes false on error and true once the banner is shown, and bannerIsClose becomes
 * true when it is closed. postValue lets the ad callbacks arrive on any thread, but observers see
 * only the latest value.
 */
package com.ralbetra.ay.web;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;

/**
 * 横幅广告加载工具
 */
public class BannerAdLoadUtil {

    public MutableLiveData<Boolean> bannerIsLoad = new MutableLiveData<>();
    public MutableLiveData<Boolean> bannerIsClose = new MutableLiveData<>();



    //加载横幅广告
    public void loadBannerAd(Activity activity, ViewGroup adContainer, String adKey) {
        AdLoadUtil.loadNativeBanner(activity,adContainer,adKey, new QxADListener() {
            @Override
            public void onError(String message) {
                bannerIsLoad.postValue(false);
            }

            @Override
            public void onShowed() {
                bannerIsLoad.postValue(true);
            }

            @Override
            public void onClosed() {
                bannerIsClose.postValue(true);
            }
        });
    }
}
