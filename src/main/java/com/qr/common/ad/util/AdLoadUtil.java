/*
 * Gives callers one static entry point for every ad format; each load method passes its arguments
 * unchanged to the matching proxy class. It also holds state shared across the process by those
 * proxies and callers: the current ad key, a banner-close value and a map of cached ad instances.
 * These statics are plain fields and an unsynchronized HashMap, so nothing here coordinates access
 * from several threads.
 */
package com.qr.common.ad.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qr.common.ad.advertisers.proxy.Ad3Change1Proxy;
import com.qr.common.ad.advertisers.proxy.AdBannerProxy;
import com.qr.common.ad.advertisers.proxy.AdCollapsibleBannerProxy;
import com.qr.common.ad.advertisers.proxy.AdInterstitialProxy;
import com.qr.common.ad.advertisers.proxy.AdNativeBannerProxy;
import com.qr.common.ad.advertisers.proxy.AdNativeCustomProxy;
import com.qr.common.ad.advertisers.proxy.AdNativeFullDialogProxy;
import com.qr.common.ad.advertisers.proxy.AdNativeLingDialogProxy;
import com.qr.common.ad.advertisers.proxy.AdRewardInterstitialProxy;
import com.qr.common.ad.advertisers.proxy.AdVideoProxy;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.ad.bean.AdReportData;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdLoadUtil {
    private static final String TAG = "AdLoadUtil";

    /**
     * Returned by getAdKey whenever no key has been set, or the key set is empty.
     */
    public static final String DEFAULT_KEY = "default";


    /**
     * Starts at 0 and is stored and returned unchanged; only callers give its values meaning.
     */
    private static int bannerClose = 0;

    private static String adKey;

    public static void setAdKey(String adKey) {
        AdLoadUtil.adKey = adKey;
    }

    public static String getAdKey() {
        return TextUtils.isEmpty(adKey) ? DEFAULT_KEY : adKey;
    }

    /**
     * Shared across the process and keyed by string. Entries are taken out through removeKey,
     * which hands the removed instance back to the caller.
     */
    public static final HashMap<String, AdImplBase> cacheAd = new HashMap<>();

    /**
     * Returns the removed instance. It returns null when the map is empty or has no such key, so a
     * null result means nothing was cached under that key.
     */
    public static AdImplBase removeKey(String key) {
        if (null != cacheAd && !cacheAd.isEmpty() && cacheAd.containsKey(key)) {
            return cacheAd.remove(key);
        }
        return null;
    }

    public static int getBannerClose() {
        return bannerClose;
    }

    public static void setBannerClose(int bannerClose) {
        AdLoadUtil.bannerClose = bannerClose;
    }

    /**
     * 视频广告
     *
     * @param activity Activity
     * @param adId     广告位id
     * @param listener QxADListener
     */
    public static void loadVideo(Activity activity,
                                 String adId, QxADListener listener) {
        AdVideoProxy.loadVideo(activity, adId, listener);
    }

    /**
     * 视频广告
     *
     * @param activity    Activity
     * @param adId        广告位id
     * @param eventName   埋点的事件名
     * @param listener    QxADListener
     */
    public static void loadVideo(Activity activity, String adId,
                                 String eventName, QxADListener listener) {
        // Same as the three-argument form, with an event name also passed on to the proxy.
        AdVideoProxy.loadVideo(activity, adId, eventName, listener);
    }

    /**
     * 激励插屏
     */
    public static void loadRewardInterstitial(Activity activity,
                                              String adId, QxADListener listener) {
        AdRewardInterstitialProxy.loadRewardInterstitial(activity, adId, listener);
    }


    /**
     * 自渲染banner广告
     */
    public static void loadNativeBanner(Activity activity, ViewGroup container,
                                        String adId, QxADListener listener) {
        AdNativeBannerProxy.loadNativeBanner(activity, container, adId, listener);
    }

    /**
     * 全屏自渲染广告
     */
    public static void loadNativeFullDialog(Activity activity, String adId, QxADListener listener) {
        AdNativeFullDialogProxy.loadNativeFullDialog(activity, adId, listener);
    }

    /**
     * 自渲染轻量级弹窗广告
     */
    public static void loadNativeLingDialog(Activity activity, String adId, QxADListener listener) {
        AdNativeLingDialogProxy.loadNativeLingDialog(activity, adId, listener);
    }

    /**
     * 自定义模版
     */
    public static void loadNativeCustom(Activity activity, AdHoldView adHoldView, int template, String adId, QxADListener listener) {
        // template is passed through as it is; AdNativeCustomProxy decides what its values mean.
        AdNativeCustomProxy.loadNativeCustom(activity, adHoldView, template, adId, listener);
    }

    /**
     * 插屏广告
     *
     * @param activity Activity
     * @param adId     广告位id
     * @param listener QxADListener
     */
    public static void loadInterstitial(Activity activity, String adId, QxADListener listener) {
        AdInterstitialProxy.loadInterstitial(activity, adId, listener);
    }

    /**
     * 可折叠的banner
     */
    public static void loadCollapsibleBanner(Activity activity, ViewGroup container, String adId, int position, QxADListener listener) {
        AdCollapsibleBannerProxy.loadCollapsibleBanner(activity, container, adId, position, listener);
    }

    /**
     * banner
     */
    public static void loadBanner(Activity activity, ViewGroup container, String adId, QxADListener listener) {
        AdBannerProxy.loadBanner(activity, container, adId, listener);
    }

    /**
     * 3 change 1 policy
     */
    public static void load3Change1(Activity activity, ViewGroup container, String adId, int template, QxADListener listener) {
        Ad3Change1Proxy.load3Change1(activity, container, adId, template, listener);
    }

    /**
     * Pairs the bean's code with the slot position. adReqBean must be non-null, or this throws a
     * NullPointerException.
     */
    public static AdReportData reportData(AdItemBean adReqBean, int position) {
        return new AdReportData(adReqBean.code, position);
    }

    /**
     * Keeps the container only weakly, so a pending native ad does not keep the view tree alive.
     * reference.get() returns null once the container has been collected, so users must check for
     * that.
     */
    public static class AdHoldView {
        public WeakReference<ViewGroup> reference;

        public AdHoldView(ViewGroup reference) {
            this.reference = new WeakReference<>(reference);
        }


    }

}
