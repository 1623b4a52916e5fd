/*
 * loadAd keeps the container and calls load, which builds the slot and asks loadExpress for ads.
 * The first ad is rendered; on render success onLoaded is sent and showAdView places the view.
 * Dialog subclasses call load directly, so their container stays null. destroy frees the held
 * express ad before the base cleanup.
 */
package com.qr.common.ad.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qr.common.ad.base.AdImplBase;
import com.qr.common.ad.base.QxADListener;

import java.util.List;

/**
 * Pangle native express ad (the SDK renders its view), in the container. The subclasses load
 * another express kind (loadExpress) or put the view elsewhere (showAdView).
 */
public class CsjNativeAd extends AdImplBase {
    /**
     * Null for the dialog subclasses, which never read it.
     */
    protected ViewGroup container;
    private TTNativeExpressAd expressAd;

    public CsjNativeAd(Activity context, String adId, QxADListener listener) {
        super(context, adId, listener);
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        load();
    }

    protected void load() {
        // Width in dp; height 0 lets the ad take its own.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).setExpressViewAcceptedSize(320, 0).build();
        loadExpress(TTAdSdk.getAdManager().createAdNative(context), adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                doError(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A success callback with no ads still counts as a failure.
                if (ads == null || ads.isEmpty()) {
                    doError("no ad");
                    return;
                }
                // Only the first ad is used; any others are left alone.
                render(ads.get(0));
            }
        });
    }

    protected void loadExpress(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener expressListener) {
        adNative.loadNativeExpressAd(adSlot, expressListener);
    }

    private void render(TTNativeExpressAd ad) {
        expressAd = ad;
        // Set before render() so the render callbacks reach this listener.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onClick(adId);
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onShowed();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                doError(msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // onLoaded fires when the view is rendered, not when the SDK delivers the ad, so
                // the caller hears of it only once there is a view to place.
                listener.onLoaded();
                showAdView(view);
            }
        });
        ad.render();
    }

    protected void showAdView(View adView) {
        addAdView(container, 0, adView);
    }

    @Override
    public void destroy() {
        // Nulled after freeing so a second destroy skips the SDK call.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        super.destroy();
    }
}
