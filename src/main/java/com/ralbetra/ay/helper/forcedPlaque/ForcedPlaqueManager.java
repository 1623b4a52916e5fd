/*
 * Asks the server, per occasion type, whether to force an interstitial now. The GET runs on the io
 * scheduler and its answer is handled on the main thread; when is_show is 1 and an unfinished
 * activity exists, the ad loads with the config's ad_key. Its shown, closed and error moments go
 * out as Integer codes on one LiveEventBus channel. The single instance is created eagerly and
 * holds no state.
 */
package com.ralbetra.ay.helper.forcedPlaque;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.base.IBaseInfo;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.ActivityManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * The forced interstitial after a reward: for each occasion (type, e.g. "award") the server's
 * mandatory-plaque config says whether one shows now and with which ad key. Its events go to
 * getPlaqueAdLiveData (not sticky): PLAQUE_SHOWED, PLAQUE_CLOSED, PLAQUE_ERROR.
 */
public class ForcedPlaqueManager {
    /**
     * Posted as boxed Integers, so observers compare them by value against these constants.
     */
    public static final int PLAQUE_SHOWED = 0x1103;
    public static final int PLAQUE_CLOSED = 0x1104;
    public static final int PLAQUE_ERROR = 0x1105;
    /**
     * The channel key used by getPlaqueAdLiveData; every call with it returns the same channel.
     */
    private static final String EVENT_PLAQUE_AD = "FORCED_PLAQUE_AD";

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final ForcedPlaqueManager INSTANCE = new ForcedPlaqueManager();

    public static ForcedPlaqueManager getInstance() {
        return INSTANCE;
    }

    /**
     * The config's answer for one occasion.
     */
    public static class MandatoryPlaqueInfo implements IBaseInfo {
        /**
         * Only 1 shows the ad; any other value skips it.
         */
        public int is_show;
        public String ad_key;
    }

    public Observable<Integer> getPlaqueAdLiveData() {
        return LiveEventBus.get(EVENT_PLAQUE_AD, Integer.class);
    }

    public void showPlaque(String type) {
        RxHttp.get(Url.SYSTEM_GET_MANDATORY_PLAQUE_CONFIG)
                .add("type", type)
                .asResponse(MandatoryPlaqueInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The activity is taken when the answer arrives, not when showPlaque was
                    // called, so the ad goes over whatever screen is in front at that moment.
                    FragmentActivity activity = ActivityManager.getActivityManager().currentUnFinishActivity();
                    // Nothing is posted when is_show is not 1, when no activity is open, or when
                    // the request fails (its error handler is empty), so code waiting for
                    // PLAQUE_CLOSED or PLAQUE_ERROR hears nothing in those cases.
                    if (info.is_show == 1 && activity != null) {
                        AdLoadUtil.loadInterstitial(activity, info.ad_key, new QxADListener() {
                            @Override
                            public void onShowed() {
                                getPlaqueAdLiveData().post(PLAQUE_SHOWED);
                            }

                            @Override
                            public void onClosed() {
                                getPlaqueAdLiveData().post(PLAQUE_CLOSED);
                            }

                            @Override
                            public void onError(String message) {
                                getPlaqueAdLiveData().post(PLAQUE_ERROR);
                            }
                        });
                    }
                }, (OnError) error -> {
                });
    }
}
