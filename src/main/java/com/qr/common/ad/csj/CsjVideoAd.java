/*
 * load asks Pangle for a rewarded video with the ad id as code id. When it arrives, load sends
 * onLoaded, attaches the interaction listener and shows it at once. The base class does the rest:
 * destroy on close, and doError on a load error.
 */
package com.qr.common.ad.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Pangle rewarded video: shows itself once loaded.
 */
public class CsjVideoAd extends AdImplBase {

    public CsjVideoAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void load() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                doError(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                listener.onLoaded();
                // Set before showing so the show event isn't missed.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onShowed();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onClick(adId);
                    }

                    @Override
                    public void onAdClose() {
                        // onClosed goes out before destroy() takes the ad out of the cache.
                        listener.onClosed();
                        destroy();
                    }

                    @Override
                    public void onVideoComplete() {
                        // This event lets AdPoolLoader log its event name and later send
                        // onVideoCompleteClose.
                        listener.onPlayComplete();
                    }
                });
                ad.showRewardVideoAd(context);
            }
        });
    }
}
