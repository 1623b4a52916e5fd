/*
 * Loads a Google rewarded ad and shows it from the load callback, so load is the only entry point.
 * showCallback builds the full-screen callback that reports the shown, dismissed and
 * failed-to-show events. The interstitial and rewarded interstitial subclasses override only load
 * and reuse showCallback. No reference to the loaded ad is kept, so destroy here is the base one.
 */
package com.qr.common.ad.google;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Google rewarded video: shows itself once loaded; the earned reward is onPlayComplete.
 */
public class GoogleVideoAd extends AdImplBase {

    public GoogleVideoAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void load() {
        RewardedAd.load(context, adId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                listener.onLoaded();
                rewardedAd.setFullScreenContentCallback(showCallback());
                // The reward listener sends onPlayComplete only when the SDK grants the reward,
                // not when the ad opens.
                rewardedAd.show(context, rewardItem -> listener.onPlayComplete());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                doError(error.getMessage());
            }
        });
    }

    /**
     * Protected so the subclasses attach the same event handling to their own full-screen ad
     * types.
     */
    protected FullScreenContentCallback showCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onShowed();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onClosed();
                // A dismissed ad is finished: the listener hears onClosed first, and then the base
                // destroy runs.
                destroy();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                doError(error.getMessage());
            }
        };
    }
}
