/*
 * Loads a Mintegral rewarded video and plays it as soon as it is ready, turning SDK callbacks into
 * QxADListener calls. load splits the combined id, builds a handler, attaches a
 * RewardVideoListenerImpl and starts the load. The listener then shows the video from
 * onVideoLoadSuccess and sends failures back through the ad's doError. destroy clears the
 * handler's caches and drops the handler.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

import java.lang.ref.WeakReference;

public class MintegralVideoAd extends AdImplBase {
    private static final String TAG = "MintegralVideoAd";

    /**
     * A new handler is created by each load call; this field is null before the first load and
     * after destroy.
     */
    private MBRewardVideoHandler mMBRewardVideoHandler;

    public MintegralVideoAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    // adId format: "placementId,unitId"
    public void load() {
        // Same parsing rule as the banner. The id "p,u" gives placement p and unit u. The id "p,"
        // fails the length check, because split drops the trailing empty string.
        if (TextUtils.isEmpty(adId) || !adId.contains(",")) {
            doError("mintegral video adId is error");
            return;
        }
        String[] adIds = adId.split(",");
        if (adIds.length < 2) {
            doError("mintegral video adId length is error");
            return;
        }
        String placementId = adIds[0];
        String unitId = adIds[1];
        mMBRewardVideoHandler = new MBRewardVideoHandler(context, placementId, unitId);
        mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListenerImpl(this,
                mMBRewardVideoHandler, listener));
        mMBRewardVideoHandler.load();
    }

    @Override
    public void destroy() {
        if (null != mMBRewardVideoHandler) {
            mMBRewardVideoHandler.clearVideoCache();
            mMBRewardVideoHandler.clearBitmapCache();
            mMBRewardVideoHandler = null;
        }
        super.destroy();
    }

    /**
     * Static and holding only weak references, so it keeps neither the ad, the handler nor the
     * caller's listener alive. Once any of them is collected, the callbacks that need it silently
     * do nothing, so the caller must keep its own reference to the QxADListener.
     */
    static class RewardVideoListenerImpl implements RewardVideoListener {
        private WeakReference<MintegralVideoAd> adRef;
        private WeakReference<MBRewardVideoHandler> handlerRef;
        private WeakReference<QxADListener> adListenerRef;

        public RewardVideoListenerImpl(MintegralVideoAd adObj,
                                       MBRewardVideoHandler mbRewardVideoHandler, QxADListener listener) {
            adRef = new WeakReference<>(adObj);
            handlerRef = new WeakReference<>(mbRewardVideoHandler);
            adListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {

        }

        boolean isAdListenerNotNull() {
            return adListenerRef != null && adListenerRef.get() != null;
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            if (null != handlerRef && null != handlerRef.get()) {
                handlerRef.get().show();
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
            if (null != adRef && null != adRef.get()) {
                adRef.get().doError(s);
            }
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            //回调
            if (isAdListenerNotNull()) {
                adListenerRef.get().onShowed();
            }
        }

        /**
         * RewardInfo is ignored; the listener only learns that the ad closed.
         */
        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            //回调
            if (isAdListenerNotNull()) {
                adListenerRef.get().onClosed();
            }
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {
            if (null != adRef && null != adRef.get()) {
                adRef.get().doError(s);
            }
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            //回调
            if (isAdListenerNotNull() && null != adRef && adRef.get() != null) {
                adListenerRef.get().onClick(adRef.get().adId);
            }
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            if (isAdListenerNotNull()) {
                adListenerRef.get().onPlayComplete();
            }
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {

        }
    }
}
