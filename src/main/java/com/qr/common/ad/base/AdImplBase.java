/*
 * Subclasses build the network's ad, send its events to listener and call doError on failure. The
 * constructor enters the ad in the cache and the activity's lifecycle, and destroy() undoes both.
 * Subclasses that hold an SDK object override destroy to free it, then call this one.
 */
package com.qr.common.ad.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.qr.common.R;
import com.qr.common.ad.util.AdLoadUtil;

/**
 * One ad of one network. It stays in AdLoadUtil.cacheAd under its id and follows the activity's
 * lifecycle until destroy(), which the activity's end calls at the latest.
 */
public abstract class AdImplBase implements LifecycleObserver {
    protected Activity context;
    protected String adId;
    protected QxADListener listener;

    public AdImplBase(Activity context, String adId, QxADListener listener) {
        this.context = context;
        this.adId = adId;
        // A missing listener becomes one that ignores every event.
        this.listener = listener != null ? listener : new QxADListener() {
        };
        // A second ad with the same id replaces this one in the cache.
        AdLoadUtil.cacheAd.put(adId, this);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Reports first and then destroys, so a failed ad leaves the cache.
     */
    protected void doError(String message) {
        listener.onError(message);
        destroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
        // Removes the entry only if it still maps to this ad, so destroying an older ad whose id
        // was taken over keeps the newer one cached.
        if (AdLoadUtil.cacheAd.get(adId) == this) {
            AdLoadUtil.removeKey(adId);
        }
    }

    /**
     * Puts the ad's view into the container in place of what it held: as it is, or (layoutRes not 0)
     * inside that layout's fl_native_ad.
     */
    protected void addAdView(ViewGroup container, int layoutRes, View adView) {
        container.removeAllViews();
        ViewGroup parent = container;
        if (layoutRes != 0) {
            // The layout must hold an fl_native_ad view, which receives the ad; the rest of the
            // layout frames it.
            LayoutInflater.from(context).inflate(layoutRes, container, true);
            parent = container.findViewById(R.id.fl_native_ad);
        }
        parent.addView(adView);
    }

    /**
     * Shows the ad's view in a dialog, full screen or as a light card; closing the dialog closes
     * the ad.
     */
    protected void showDialog(View adView, boolean fullScreen) {
        // A dialog can't be shown on a finishing or destroyed activity, so the ad fails here
        // instead.
        if (context.isFinishing() || context.isDestroyed()) {
            doError("activity is gone");
            return;
        }
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        if (fullScreen && dialog.getWindow() != null) {
            // Set after setContentView so the window fills the screen; a light dialog keeps its
            // default size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnDismissListener(d -> {
            listener.onClosed();
            destroy();
        });
        dialog.show();
    }
}
