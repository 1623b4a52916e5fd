/*
 * Makes one GET request to the withdrawal-notice URL with RxHttp, parses it into TipNoticeBean,
 * runs it on the io scheduler and delivers the result on the main thread. Nothing is cached, so
 * each call makes a new request.
 */
package com.ralbetra.ay.utils;

import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

/**
 * Fetches the withdrawal notice shown in the mine tab's tip bar.
 */
public class TipNoticeManager {

    /**
     * The notice goes to the listener on the main thread; a failure goes to onFail.
     */
    public static void requestTip(OnResultListener<TipNoticeBean> listener) {
        // The cast makes the error lambda an OnError, so a failure arrives with its code and
        // message already pulled out for onFail.
        RxHttp.get(Url.USER_WITHDRAWAL_NOTICE)
                .asResponse(TipNoticeBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, (OnError) error -> listener.onFail(error.getErrorCode(), error.getErrorMsg()));
    }
}
