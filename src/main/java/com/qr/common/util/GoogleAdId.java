/*
 * Looks up the device's Google advertising ID on an I/O thread, keeps it in a static field and
 * writes non-empty values to SpDataStoreUtils. getAdid returns the field, or the stored value when
 * the field is empty, so an ID saved on an earlier run can be read before requestAdId has
 * finished.
 */
package com.qr.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.orhanobut.logger.Logger;
import com.qr.common.net.entity.OnError;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * 获取Google云广告id
 */
public class GoogleAdId {
    private static final String CASH_TUBE_ADID_KEY = "CASH_TUBE_ADID_KEY";
    /**
     * Last known ID; stays null until requestAdId delivers a value or getAdid loads one from
     * storage.
     */
    private static String adid;

    /**
     * 获取GoogleId
     */
    public static void requestAdId(Context context) {
        //获取谷歌注册id需要耗时操作，单开线程去做了
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                // This call blocks, which is why the whole lookup is subscribed on
                // Schedulers.io().
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo == null) {
                    emitter.onNext("");//获取不到 也不要null值
                } else {
                    emitter.onNext(TextUtils.isEmpty(adInfo.getId()) ? "" : adInfo.getId());
                }
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                emitter.onNext("");
            }

        }).subscribeOn(Schedulers.io()).subscribe(adid -> {
            GoogleAdId.adid = adid;
            // An empty result is kept in memory but not persisted, so a stored ID from an earlier
            // run is not overwritten.
            if (!TextUtils.isEmpty(adid)) {
                SpDataStoreUtils.get().putString(CASH_TUBE_ADID_KEY, adid);
            }
        }, (OnError) info -> Logger.t("TAG").e("get google AdId is null"));
    }

    public static String getAdid() {
        try {
            if (TextUtils.isEmpty(adid)) {
                // getString(key) has a null default, so adid can still be null here when nothing
                // was ever stored.
                adid = SpDataStoreUtils.get().getString(CASH_TUBE_ADID_KEY);
            }
        } catch (Exception e) {
            adid = "";
        }
        return adid;
    }
}
