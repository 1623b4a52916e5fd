/*
 * Holds the data for the account screen: the list of banner slides and a Boolean result flag.
 * loadUserInfo hands the request to UserInfoHelper and sets true only on success, and false on
 * failure or when loading is reported. loadBanner fetches the slides on an IO thread and delivers
 * them on the main thread.
 */
package com.ralbetra.ay.module.mine;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.qr.common.base.BaseViewModel;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.ErrorInfo;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;

public class MineViewModel extends BaseViewModel {
    private final MutableLiveData<List<SlideInfo>> sliderLiveData= new MutableLiveData<>();
    /**
     * The fragment reacts only to a value arriving here, to end its refresh. It does not read the
     * value itself.
     */
    public MutableLiveData<Boolean> result = new MutableLiveData<>();
    public MineViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<SlideInfo>> getSliderLiveData() {
        return sliderLiveData;
    }

    public void loadUserInfo() {
        UserInfoHelper.requestUserInfo(new OnResultListener<MeInfoBean>() {
            @Override
            public void onSuccess(MeInfoBean data) {
                result.setValue(true);
            }

            @Override
            public void onFail(int code, String msg) {
                result.setValue(false);
            }

            @Override
            public void loading() {
                // Loading also sets false, so each call to loading ends the fragment's refresh
                // spinner.
                result.setValue(false);
            }
        });
    }

    public void loadBanner(){
        RxHttp.get(Url.SYSTEM_MY_CENTER).asParser(ResponseParser.getRecord(SlideInfo.class)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(recordData -> {
                    // Null response data is posted as null, which the fragment treats as empty and
                    // so hides the banner. On an error ErrorInfo.show is called and nothing is
                    // posted.
                    if (recordData!=null){
                        sliderLiveData.setValue(recordData.record);
                    }else {
                        sliderLiveData.setValue(null);
                    }
                }, (OnError) ErrorInfo::show);
    }
}
