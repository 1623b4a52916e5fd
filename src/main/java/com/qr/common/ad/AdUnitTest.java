/*
 * Tests single ad units by hand: each method takes a winner number and builds one network's ad
 * class directly, bypassing the Advertise adapters, with fixed unit ids and help layouts. Values
 * 1, 2, 4, 5, 8 and 9 select the FaceBook, Google, CSJ, Google again, Mintegral and AppLovin
 * classes; any other value does nothing and never calls the listener. Native ads are loaded
 * straight into the given container, while video and interstitial ads start through load().
 */
package com.qr.common.ad;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.qr.common.R;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.csj.CsjInterstitialAd;
import com.qr.common.ad.csj.CsjNativeAdCustom;
import com.qr.common.ad.csj.CsjVideoAd;
import com.qr.common.ad.facebook.FaceBookNativeAdCustom;
import com.qr.common.ad.facebook.FaceBookVideoAd;
import com.qr.common.ad.google.GoogleNativeCustomAd;
import com.qr.common.ad.google.GoogleVideoAd;
import com.qr.common.ad.lovin.LovinInterstitialAd;
import com.qr.common.ad.lovin.LovinNativeAdCustom;
import com.qr.common.ad.lovin.LovinVideoAd;
import com.qr.common.ad.mintegral.MintegralNativeAdCustom;
import com.qr.common.ad.mintegral.MintegralVideoAd;

public class AdUnitTest {

    public static void testBannerAd(FragmentActivity activity, int winner, ViewGroup adContainer, QxADListener adListener) {
    }

    public static void testNativeAdCustom(FragmentActivity activity, int winner, ViewGroup adContainer, QxADListener adListener) {
        switch (winner) {
            case 1:
                new FaceBookNativeAdCustom(activity, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", R.layout.dialog_native_xxl_help_facebook, adListener).loadAd(adContainer);
                break;
            // Cases 2 and 5 build the same Google native ad with the same unit id and layout, so
            // both values give identical results.
            case 2:
                new GoogleNativeCustomAd(activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", R.layout.dialog_native_xxl_help_google, adListener).loadAd(adContainer);
                break;
            case 4:
                new CsjNativeAdCustom(activity, "YOUR_CSJ_NATIVE_AD_ID", R.layout.dialog_native_xxl_help_csj, adListener).loadAd(adContainer);
                break;
            case 5:
                new GoogleNativeCustomAd(activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", R.layout.dialog_native_xxl_help_google, adListener).loadAd(adContainer);
                break;
            case 8:
                // Mintegral takes one string that holds two ids joined by a comma, the placement
                // id first and the unit id second.
                new MintegralNativeAdCustom(activity, "YOUR_MINTEGRAL_NATIVE_PLACEMENT_ID,YOUR_MINTEGRAL_NATIVE_UNIT_ID", R.layout.dialog_native_xxl_help_mintegral, adListener).loadAd(adContainer);
                break;
            case 9:
                new LovinNativeAdCustom(activity, "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID", R.layout.dialog_native_xxl_help_lovin, adListener).loadAd(adContainer);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same winner mapping as testNativeAdCustom; no container is passed, because rewarded
     * ads start through load() alone.
     */
    public static void testRewardVideoAd(FragmentActivity activity, int winner, QxADListener adListener) {
        switch (winner) {
            case 1:
                new FaceBookVideoAd(activity, "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID", adListener).load();
                break;
            case 2:
                new GoogleVideoAd(activity, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", adListener).load();
                break;
            case 4:
                new CsjVideoAd(activity, "YOUR_CSJ_REWARD_VIDEO_AD_ID", adListener).load();
                break;
            case 5:
                new GoogleVideoAd(activity, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", adListener).load();
                break;
            case 8:
                // As in the native case, Mintegral's id string is the placement id and the unit id
                // joined by a comma.
                new MintegralVideoAd(activity, "YOUR_MINTEGRAL_REWARD_PLACEMENT_ID,YOUR_MINTEGRAL_REWARD_UNIT_ID", adListener).load();
                break;
            case 9:
                new LovinVideoAd(activity, "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID", adListener).load();
                break;
            default:
                break;
        }
    }

    /**
     * Only winners 4 (CSJ) and 9 (AppLovin) load an interstitial; 1, 2, 5 and 8 break out at once,
     * so the listener gets nothing for them, just as for unknown values.
     */
    public static void testInterstitial(FragmentActivity activity, int winner, QxADListener adListener) {
        switch (winner) {
            case 1:
                break;
            case 2:
                break;
            case 4:
                new CsjInterstitialAd(activity, "YOUR_CSJ_INTERSTITIAL_AD_ID", adListener).load();
                break;
            case 5:
                break;
            case 8:
                break;
            case 9:
                new LovinInterstitialAd(activity, "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", adListener).load();
                break;
            default:
                break;
        }
    }
}
