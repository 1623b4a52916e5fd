/*
 * Drives a whole Facebook rewarded video cycle from one load call, because display starts from the
 * load callback. The listener hears onLoaded, then onShowed at the impression, onPlayComplete when
 * the video finishes, and onClosed when it closes. Clicks report adId, and errors go through
 * doError. Closing calls destroy, which releases the RewardedVideoAd and clears the field before
 * the base cleanup.
 */
package com.qr.common.ad.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Facebook rewarded video: shows itself once loaded.
 */
public class FaceBookVideoAd extends AdImplBase {
    private RewardedVideoAd rewardedVideoAd;

    public FaceBookVideoAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void load() {
        rewardedVideoAd = new RewardedVideoAd(context, adId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                doError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onLoaded();
                // Display is tied to loading, so callers have no separate show step.
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onClick(adId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onShowed();
            }

            @Override
            public void onRewardedVideoCompleted() {
                listener.onPlayComplete();
            }

            @Override
            public void onRewardedVideoClosed() {
                listener.onClosed();
                // Closing ends the object's life: destroy releases the video, so the next load
                // call creates a fresh RewardedVideoAd.
                destroy();
            }
        });
        rewardedVideoAd.loadAd();
    }

    @Override
    public void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.destroy();
    }
}
