// Stand-in for the Mintegral ad SDK (not the real library): see com.mbridge.msdk.MBridgeSDK.
package com.mbridge.msdk.out;

import adstandin.AdStandIn;

import android.content.Context;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Load always succeeds in this stub; the Mintegral SDK requests an ad and can call
        // onVideoLoadFail.
        AdStandIn.post(() -> {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    /** Shown, played to its end, closed with the reward. */
    public void show() {
        AdStandIn.post(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo());
        });
    }

    public void clearVideoCache() {
    }

    public void clearBitmapCache() {
    }
}
