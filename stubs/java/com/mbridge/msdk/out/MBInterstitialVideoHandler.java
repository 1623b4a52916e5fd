// Stand-in for the Mintegral ad SDK (not the real library): see com.mbridge.msdk.MBridgeSDK.
package com.mbridge.msdk.out;

import adstandin.AdStandIn;

import android.content.Context;

public class MBInterstitialVideoHandler {
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub load always reports success; the Mintegral SDK requests an ad and can report a
     * load failure.
     */
    public void load() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    /** Shown, played to its end, closed. */
    public void show() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }

    public void clearVideoCache() {
        listener = null;
    }
}
