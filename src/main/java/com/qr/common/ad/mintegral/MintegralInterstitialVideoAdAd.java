/*
 * Loads a Mintegral interstitial video for the two ids packed in adId and shows it from the load
 * callback. The listener hears onLoaded, onShowed, onClick, onPlayComplete when the video finishes
 * and onClosed when it closes. After onClosed, destroy clears the handler's video cache and the
 * field. A malformed adId is reported through doError before any SDK call.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;
import android.text.TextUtils;

import com.mbridge.msdk.out.InterstitialVideoListener;
import com.mbridge.msdk.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Mintegral interstitial video: shows itself once loaded.
 */
public class MintegralInterstitialVideoAdAd extends AdImplBase {
    private MBInterstitialVideoHandler handler;

    public MintegralInterstitialVideoAdAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    // adId format: "placementId,unitId"
    public void load() {
        // TextUtils.isEmpty covers both null and "", giving zero parts. Example: "a,b" gives 2
        // parts and passes. "a" or "a," gives 1 part, since split drops trailing empty strings,
        // and fails. "a,b,c" passes, and its third part is ignored.
        String[] adIds = TextUtils.isEmpty(adId) ? new String[0] : adId.split(",");
        if (adIds.length < 2) {
            doError("mintegral interstitial adId is error");
            return;
        }
        // The first part becomes the handler's first id and the second part its second id, in that
        // order.
        handler = new MBInterstitialVideoHandler(context, adIds[0], adIds[1]);
        handler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                listener.onLoaded();
                handler.show();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String msg) {
                doError(msg);
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                listener.onShowed();
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                listener.onClosed();
                // Closing ends the cycle; destroy follows onClosed, so the next load builds a new
                // handler.
                destroy();
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                listener.onClick(adId);
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                listener.onPlayComplete();
            }
        });
        handler.load();
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.clearVideoCache();
            handler = null;
        }
        super.destroy();
    }
}
