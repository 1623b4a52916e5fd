/*
 * Keeps the ad pool in static state: the AdItemBean lists per ad key, plus a layer handed to
 * AdLoadUtil.setAdKey. init restores the pool last saved as JSON, and requestAdPool fetches a new
 * one, sets it and saves it. getAdItems answers at once when a pool is known. Otherwise it queues
 * its callback and starts a request, and the queue runs on the main thread when that request ends,
 * whether or not it succeeded.
 */
package com.qr.common.ad.util;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.orhanobut.logger.Logger;
import com.qr.common.ad.bean.AdItemBean;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.SpDataStoreUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * The ad pool: for each ad key, the networks' ad units to try in order. init takes the pool kept
 * from the last start, requestAdPool fetches the current one (Url.SYSTEM_ADS_109) and keeps it.
 * The pool's layer is AdLoadUtil's ad key.
 */
public class AdPoolUtil {
    private static final String TAG = "AdPoolUtil";
    private static final String KEY_AD_POOL = "KEY_AD_POOL";

    /**
     * Null until init finds a saved pool or a request succeeds; getAdItems waits only while it is
     * null.
     */
    private static AdPool adPool;
    private static boolean requesting;
    /**
     * Loads asked before any pool is known: they run when the request ends.
     */
    private static final List<Runnable> waiting = new ArrayList<>();

    public static class AdPool {
        /**
         * The user's ad layer.
         */
        public String layer;
        public Map<String, List<AdItemBean>> pool;
    }

    public static void init(Application application) {
        String json = SpDataStoreUtils.get().getString(KEY_AD_POOL, "");
        if (!TextUtils.isEmpty(json)) {
            setAdPool(GsonConvert.fromJson(json, AdPool.class));
        }
    }

    public static void requestAdPool() {
        // At most one request runs at a time; a caller that finds one running still gets its
        // answer, since its callback is already queued.
        if (requesting) {
            return;
        }
        requesting = true;
        RxHttp.get(Url.SYSTEM_ADS_109)
                .asResponse(AdPool.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    requesting = false;
                    // Copy, then clear, before running: a callback that calls getAdItems again
                    // adds to an empty queue, and since requesting is already false it starts a
                    // new request.
                    List<Runnable> runs = new ArrayList<>(waiting);
                    waiting.clear();
                    for (Runnable run : runs) {
                        run.run();
                    }
                })
                .subscribe(pool -> {
                    setAdPool(pool);
                    SpDataStoreUtils.get().putString(KEY_AD_POOL, GsonConvert.toJson(pool));
                }, (OnError) error -> Logger.t(TAG).e("ad pool: " + error.getErrorMsg()));
    }

    /**
     * Gives the key's pool entries (empty when it has none) on the main thread: at once when a pool
     * is known, else when the pool request ends.
     */
    public static void getAdItems(String adKey, Consumer<List<AdItemBean>> callback) {
        if (adPool != null) {
            callback.accept(items(adKey));
            return;
        }
        waiting.add(() -> callback.accept(items(adKey)));
        requestAdPool();
    }

    private static List<AdItemBean> items(String adKey) {
        List<AdItemBean> items = adPool == null || adPool.pool == null ? null : adPool.pool.get(adKey);
        return items == null ? Collections.emptyList() : items;
    }

    private static void setAdPool(AdPool pool) {
        adPool = pool;
        AdLoadUtil.setAdKey(pool.layer);
    }
}
