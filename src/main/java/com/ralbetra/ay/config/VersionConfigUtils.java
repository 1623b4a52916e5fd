/*
 * Fetches the version config, keeps its show_our_video flag in a static field and reports the
 * result to an optional listener on the main thread. isReuqest lets only one request run at a
 * time, and both outcomes reset it.
 */
package com.ralbetra.ay.config;

import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;
import rxhttp.wrapper.cahce.CacheMode;

public class VersionConfigUtils {
    /**
     * Starts at 0, so isShowOurVideo is false until a response sets 1.
     */
    private static int showOurVideo;
    private static boolean isReuqest;

    public static boolean isShowOurVideo() {
        return 1 == showOurVideo;
    }

    public static void request(OnResultListener<VersionConfigInfo> onResultListener) {
        // A call made while a request is running returns at once, and its listener is never
        // called.
        if (isReuqest) return;

        isReuqest = true;
        RxHttp.get(Url.SYSTEM_VERSION_CONFIG)
                .setCacheMode(CacheMode.ONLY_NETWORK)
                .asResponse(VersionConfigInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    isReuqest = false;

                    // A null response keeps the previous flag, but the listener still receives the
                    // null.
                    if (info != null) {
                        showOurVideo = info.showOurVideo;
                    }
                    if (onResultListener != null) {
                        onResultListener.onSuccess(info);
                    }
                }, throwable -> {
                    isReuqest = false;
                    if (onResultListener != null) {
                        // Failures always report code -1 with the throwable's message.
                        onResultListener.onFail(-1, throwable.getLocalizedMessage());
                    }
                });

    }
}
