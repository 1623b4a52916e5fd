/*
 * Loads a Mintegral native advanced ad for the two ids packed in adId. Once it has loaded, the
 * view group the handler builds goes to showAdView, which by default adds it to the container.
 * Impressions and clicks go to the listener; load failures and a malformed adId go through
 * doError. destroy releases the handler and clears the field before the base cleanup.
 */
package com.qr.common.ad.mintegral;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

/**
 * Mintegral native advanced ad (the SDK renders its view), in the container. The subclasses put
 * the same view elsewhere (showAdView).
 */
public class MintegralNativeAd extends AdImplBase {
    /**
     * Set only by loadAd(container); it stays null when a subclass starts with load directly.
     */
    protected ViewGroup container;
    private MBNativeAdvancedHandler handler;

    public MintegralNativeAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        load();
    }

    // adId format: "placementId,unitId"
    protected void load() {
        String[] adIds = TextUtils.isEmpty(adId) ? new String[0] : adId.split(",");
        // Fewer than two parts means no SDK call. Null, "" and "a" all fail here; "a,b" builds the
        // handler from a and b; extra parts are ignored.
        if (adIds.length < 2) {
            doError("mintegral native adId is error");
            return;
        }
        handler = new MBNativeAdvancedHandler(context, adIds[0], adIds[1]);
        handler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds ids, String msg) {
                doError(msg);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                listener.onLoaded();
                // The view group is read from the handler only after load success, when it holds
                // the loaded ad.
                showAdView(handler.getAdViewGroup());
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                listener.onShowed();
            }

            @Override
            public void onClick(MBridgeIds ids) {
                listener.onClick(adId);
            }
        });
        handler.load();
    }

    protected void showAdView(View adView) {
        addAdView(container, 0, adView);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run after a rejected adId, where no handler was created, or
        // a second time.
        if (handler != null) {
            handler.release();
            handler = null;
        }
        super.destroy();
    }
}
