/*
 * Google rewarded interstitial that loads and shows in one step, reusing GoogleVideoAd's
 * showCallback so that closing destroys the object like the rewarded video.
 */
package com.qr.common.ad.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.qr.common.ad.base.QxADListener;

/**
 * Google rewarded interstitial: reports like the rewarded video.
 */
public class GoogleRewardedInterstitialAd extends GoogleVideoAd {

    public GoogleRewardedInterstitialAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    /**
     * Overrides the rewarded load; only the ad format differs, and the event flow stays the same.
     */
    @Override
    public void load() {
        RewardedInterstitialAd.load(context, adId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                listener.onLoaded();
                ad.setFullScreenContentCallback(showCallback());
                // The reward callback sends onPlayComplete; the rewardItem is not read, so its
                // amount and type never reach the listener.
                ad.show(context, rewardItem -> listener.onPlayComplete());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                doError(error.getMessage());
            }
        });
    }
}
