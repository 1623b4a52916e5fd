// Stand-in for the Mintegral ad SDK (not the real library): see com.mbridge.msdk.MBridgeSDK.
package com.mbridge.msdk.out;

import adstandin.AdStandIn;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A native ad the SDK renders itself: its view group holds the placeholder once loaded. */
public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        adView = new FrameLayout(activity);
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // In this stub a placeholder view is shown and an impression reported without fetching
        // anything; the Mintegral SDK loads a real ad.
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            adView.removeAllViews();
            adView.addView(AdStandIn.placeholder(adView.getContext()));
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void release() {
        listener = null;
    }
}
