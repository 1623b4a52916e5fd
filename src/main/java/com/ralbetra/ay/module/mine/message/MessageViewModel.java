/*
 * Marks every message of one type as seen on the server. On success it asks MessChestNumManager to
 * fetch the counts again and broadcasts a refresh event so unread badges update.
 */
package com.ralbetra.ay.module.mine.message;

import android.app.Application;

import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class MessageViewModel extends BaseViewModel {

    public MessageViewModel(Application application) {
        super(application);
    }

    public void doReadAllMessage(int type) {
        RxHttp.get(Url.USER_MESSAGE_HAS_SEE)
                .add("type", type)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // Both steps run only after the server confirms. Observers of
                    // "REFRESH_MESSAGE_UNREAD" receive 0 as the new unread value.
                    MessChestNumManager.getInstance().requestGetMessChestNum();
                    LiveEventBus.get("REFRESH_MESSAGE_UNREAD").post(0);
                }, (OnError) error -> {

                });
    }

}
