/*
 * Fetches two counts from the server and publishes each result through one shared LiveData, so
 * observers see either the latest counts or null after a failed request. getInstance returns the
 * single shared manager, and getHotDotLiveData creates the LiveData on first use.
 */
package com.ralbetra.ay.helper.messChestNum;

import androidx.lifecycle.MutableLiveData;

import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class MessChestNumManager {
    private static MessChestNumManager instance;

    private MutableLiveData<MessChestNumBean> hotDotLiveData;

    public MutableLiveData<MessChestNumBean> getHotDotLiveData() {
        if (hotDotLiveData == null) {
            hotDotLiveData = new MutableLiveData<>();
        }
        return hotDotLiveData;
    }

    private MessChestNumManager() {

    }

    /**
     * The manager is created on the first call, and every later call returns the same object.
     */
    public static MessChestNumManager getInstance() {
        if (instance == null) {
            synchronized (MessChestNumManager.class) {
                if (instance == null) {
                    instance = new MessChestNumManager();
                }
            }
        }
        return instance;
    }

    public void requestGetMessChestNum() {
        RxHttp.postForm(Url.USER_GET_MESS_CHEST_NUM)
                .asResponse(MessChestNumBean.class)
                .subscribeOn(Schedulers.io())//请求在io线程
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(messChestNumBean -> {
                    // setValue must run on the main thread, which the observeOn call above
                    // ensures.
                    getHotDotLiveData().setValue(messChestNumBean);
                }, (OnError) error -> {
                    // A failure publishes null, so observers must handle a null value.
                    getHotDotLiveData().setValue(null);
                });
    }
}
