/*
 * Fetches the IP info JSON from Url.IP_API on an IO thread and delivers it on the main thread.
 * Each successful answer is cached in SpDataStoreUtils, and getIpInfo returns the cached copy, or
 * "" before the first success.
 */
package com.ralbetra.ay.utils;

import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.util.SpDataStoreUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The device's IP info (country, region, address) from the IP service at Url.IP_API. The last
 * answer is kept and sent in the request headers.
 */
public class IPInfoUtils {
    private static final String KEY_IP_INFO = "KEY_IP_INFO";
    /**
     * One shared client, so repeated calls reuse its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String getIpInfo() {
        return SpDataStoreUtils.get().getString(KEY_IP_INFO, "");
    }

    /**
     * Asks the IP service; the listener gets the answer's JSON on the main thread.
     */
    public static void requestIpInfoStr(OnResultListener<String> listener) {
        Observable.fromCallable(() -> {
                    // try-with-resources closes the response after the body has been read in full
                    // as a string.
                    try (Response response = CLIENT.newCall(new Request.Builder().url(Url.IP_API).build()).execute()) {
                        // A non-2xx answer becomes an IOException, so it reaches the failure
                        // callback with a message such as "HTTP 404".
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        return response.body().string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The answer is cached before the listener runs, so getIpInfo already returns
                    // it inside the callback. A failure leaves the earlier cache in place.
                    SpDataStoreUtils.get().putString(KEY_IP_INFO, info);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onFail(-1, throwable.getMessage());
                    }
                });
    }
}
