/*
 * Fetches a single message by id with a GET request on the io scheduler and receives the result on
 * the main thread, tied to this view model's lifecycle. Success publishes the bean through
 * liveData and switches to the content view. Failure shows the error and the network-error view.
 * An id of 0 sends no request and changes no view.
 */
package com.ralbetra.ay.module.mine.message;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class MessageDetailViewModel extends BaseViewModel {
    private final MutableLiveData<MessageBean> liveData = new MutableLiveData<>();

    public MessageDetailViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<MessageBean> getData() {
        return liveData;
    }

    public void loadData(int id) {
        if (id == 0) return;

        RxHttp.get(Url.USER_MESSAGE_INFO)
                .add("id", id)
                .asResponse(MessageBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(messageBean -> {
                    liveData.setValue(messageBean);
                    showContentView(true);
                }, (OnError) error -> {
                    error.show();
                    showNetErrorView(true);
                });
    }
}
