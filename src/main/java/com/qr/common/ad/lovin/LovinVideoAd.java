/*
 * Loads an AppLovin MAX rewarded ad and shows it from the load callback. onUserRewarded sends
 * onPlayComplete and display sends onShowed. Hiding sends onClosed and then calls destroy, which
 * releases the ad and clears the field before the base cleanup. Load failures and display failures
 * both go through doError.
 */
package com.qr.common.ad.lovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * AppLovin MAX rewarded video: shows itself once loaded; the reward is onPlayComplete.
 */
public class LovinVideoAd extends AdImplBase {
    private MaxRewardedAd rewardedAd;

    public LovinVideoAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void load() {
        // Unlike the interstitial, the rewarded ad is obtained through getInstance rather than a
        // constructor.
        rewardedAd = MaxRewardedAd.getInstance(adId, context);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The reward, not the end of playback, triggers onPlayComplete; the reward's
                // amount is not passed on.
                listener.onPlayComplete();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onLoaded();
                rewardedAd.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onShowed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onClosed();
                // Hidden closes the cycle; because destroy clears the field, a new load fetches
                // the instance again.
                destroy();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onClick(adId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                doError(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                doError(error.getMessage());
            }
        });
        rewardedAd.loadAd();
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before load or a second time; clearing the field makes
        // later calls skip the release.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        super.destroy();
    }
}
