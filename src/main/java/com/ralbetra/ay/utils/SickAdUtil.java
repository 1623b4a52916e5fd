/*
 * Decides whether a reward shows an ad and loads it through AdLoadUtil. The six-argument method
 * holds all the rules; the four-argument form calls it with values that always pass the interval
 * check.
 */
package com.ralbetra.ay.utils;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;

/**
 * The ad a reward asks for after its dialog (ad_type, ad_interval, ad_key of RewardBean, or a web
 * page's call): type 1 an interstitial, 2 a rewarded video, shown on every adInterval-th time.
 */
public class SickAdUtil {
    public static final int AD_TYPE_INTERSTITIAL = 1;
    public static final int AD_TYPE_VIDEO = 2;
    /**
     * The keys used when the caller gives none.
     */
    private static final String DEFAULT_INTERSTITIAL_KEY = "SICK_INTERSTITIAL";
    private static final String DEFAULT_VIDEO_KEY = "SICK_VIDEO";

    /**
     * Shows the ad of this type now.
     */
    public static boolean handleLoadAd(AppCompatActivity activity, int adType, String adKey, QxADListener listener) {
        // With num 1 and interval 1, 1 % 1 is 0, so only the activity state and the type can stop
        // the ad.
        return handleLoadAd(activity, 1, adType, 1, adKey, listener);
    }

    /**
     * @param num        how many times the reward has come so far
     * @param adInterval the ad shows when num is a multiple of it (0: never)
     * @return whether an ad is shown
     */
    public static boolean handleLoadAd(AppCompatActivity activity, int num, int adType, int adInterval, String adKey, QxADListener listener) {
        // adInterval is checked before the modulo, so an interval of 0 returns false without
        // dividing by zero. With interval 3, num 3 and 6 show an ad, while num 4 does not.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || adInterval <= 0 || num % adInterval != 0) {
            return false;
        }
        if (adType == AD_TYPE_INTERSTITIAL) {
            AdLoadUtil.loadInterstitial(activity, TextUtils.isEmpty(adKey) ? DEFAULT_INTERSTITIAL_KEY : adKey, listener);
            return true;
        }
        if (adType == AD_TYPE_VIDEO) {
            AdLoadUtil.loadVideo(activity, TextUtils.isEmpty(adKey) ? DEFAULT_VIDEO_KEY : adKey, listener);
            return true;
        }
        // An unknown type returns false, and the listener is never called.
        return false;
    }
}
