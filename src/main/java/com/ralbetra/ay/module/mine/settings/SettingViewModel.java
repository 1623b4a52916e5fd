/*
 * Supplies the settings screen with a cache label and the list of linked accounts. Both are
 * exposed as LiveData. requestBindAccounts fetches the accounts and lets only one request run at a
 * time.
 */
package com.ralbetra.ay.module.mine.settings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.qr.common.base.BaseViewModel;
import com.qr.common.base.IBaseInfo;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.RecordData;
import com.qr.common.net.parser.ResponseParser;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;

public class SettingViewModel extends BaseViewModel {

    private final MutableLiveData<String> cacheText = new MutableLiveData<>();
    /**
     * Created lazily by its getter, so always use getBindAccountMutableLiveData() rather than the
     * field.
     */
    private MutableLiveData<List<BindAccount>> bindAccountMutableLiveData;
    /**
     * True while an account request is running; package-private and reset in doFinally.
     */
    boolean isLoading;

    public SettingViewModel(Application application) {
        super(application);
    }


    public MutableLiveData<String> getCacheText() {
        return cacheText;
    }

    public MutableLiveData<List<BindAccount>> getBindAccountMutableLiveData() {
        if (bindAccountMutableLiveData == null) {
            bindAccountMutableLiveData = new MutableLiveData<>();
        }

        return bindAccountMutableLiveData;
    }

    public void loadCache() {
        // setValue is synchronous and must be called on the main thread. The label is always this
        // fixed string.
        cacheText.setValue("0.0M");
    }

    /**
     * Parsed from each server record; the adapter treats is_bind == 1 as bound.
     */
    public static class BindAccount implements IBaseInfo {
        public int is_bind;

        public String account_name;
        public String nickname;

    }

    public void requestBindAccounts() {
        // Repeated calls during a request are dropped. doFinally clears the flag after success,
        // error or disposal, so a later call can run again.
        if (isLoading) {
            return;
        }

        isLoading = true;


        RxHttp.get(Url.GET_USER_ACCOUNT_LIST)
                .asParser(ResponseParser.<RecordData<BindAccount>>getRecord(BindAccount.class))
                .doFinally(() -> {

                    isLoading = false;
                })
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe((RecordData<BindAccount> recordData) -> {
                    // A null response, a null record or an empty record all post null, the same
                    // value the error path posts. Observers therefore cannot tell "no accounts"
                    // from a failure.
                    if (recordData != null && recordData.record != null && recordData.record.size() > 0) {

                        getBindAccountMutableLiveData().setValue(recordData.record);

                    } else {
                        getBindAccountMutableLiveData().setValue(null);

                    }

                }, (OnError) error -> {
                    getBindAccountMutableLiveData().setValue(null);


                });
    }
}
