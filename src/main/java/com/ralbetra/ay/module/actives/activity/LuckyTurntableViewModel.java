/*
 * Fetches and posts all turntable data for LuckyTurntableActivity over RxHttp. Each request runs
 * on the IO scheduler and is delivered on the main thread, bound to this view model's life through
 * RxLife, so setValue is always called on the main thread. The activity data, spin results,
 * pending help and winners go out through four LiveData fields, and record pages go to a callback
 * instead. Write actions reload the activity data when they succeed, and only loadData switches
 * between the content view and the network-error view.
 */
package com.ralbetra.ay.module.actives.activity;

import android.app.Application;
import android.webkit.ValueCallback;

import androidx.lifecycle.MutableLiveData;

import com.hjq.toast.ToastUtils;
import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.actives.bean.LotteryBean;
import com.ralbetra.ay.module.actives.bean.LuckyTurntableBean;
import com.ralbetra.ay.module.actives.bean.LuckyTurntableInitBean;
import com.ralbetra.ay.module.actives.bean.UserHelpBean;
import com.ralbetra.ay.module.actives.bean.UserHelpReceiveRecordBean;
import com.ralbetra.ay.module.actives.bean.UserHelpResultBean;
import com.ralbetra.ay.module.actives.bean.UserHelpRootBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class LuckyTurntableViewModel extends BaseViewModel {

    private final MutableLiveData<LuckyTurntableBean> activityData = new MutableLiveData<>();
    private final MutableLiveData<LotteryBean> lotteryData = new MutableLiveData<>();
    private final MutableLiveData<UserHelpRootBean> userHelpData = new MutableLiveData<>();
    private final MutableLiveData<List<UserHelpBean>> winnerData = new MutableLiveData<>();
    /**
     * True while a spin request is in flight, so repeated taps send only one request; it is
     * cleared on both success and error.
     */
    private boolean isLottery;

    public LuckyTurntableViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<LuckyTurntableBean> getActivityData() {
        return activityData;
    }

    public MutableLiveData<LotteryBean> getLotteryData() {
        return lotteryData;
    }

    public MutableLiveData<UserHelpRootBean> getUserHelpData() {
        return userHelpData;
    }

    public MutableLiveData<List<UserHelpBean>> getWinnerData() {
        return winnerData;
    }

    /**
     * The wheel, the user's draws and the countdown.
     */
    public void loadData() {
        RxHttp.get(Url.POWER_DRAW_GET_ACTIVITY_DATA)
                .asResponse(LuckyTurntableBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A success shows the content view and a failure the network-error view; the
                    // other requests leave the page state alone.
                    showContentView(true);
                    activityData.setValue(bean);
                }, (OnError) error -> showNetErrorView(true));
    }

    /**
     * Opens the wheel for the user (the guide's receive button), then reloads it.
     */
    public void openTurntable() {
        // The parsed response is not used; success only calls loadData, whose new power_id decides
        // whether the guide shows again.
        RxHttp.postForm(Url.POWER_DRAW_FIRST_DATA)
                .asResponse(LuckyTurntableInitBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> loadData(), (OnError) error -> error.show());
    }

    /**
     * One spin; the coins won go to the user's balance on the server.
     */
    public void lottery() {
        if (isLottery) return;
        isLottery = true;
        RxHttp.postForm(Url.POWER_DRAW_LOTTERY)
                .asResponse(LotteryBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    isLottery = false;
                    // User info is refreshed so the balance includes the coins won, but the result
                    // is posted without waiting for that refresh.
                    UserInfoHelper.requestUserInfo();
                    lotteryData.setValue(bean);
                }, (OnError) error -> {
                    isLottery = false;
                    error.show();
                });
    }

    /**
     * Friends who helped and whose draws are not received yet.
     */
    public void loadUserHelp() {
        RxHttp.get(Url.POWER_DRAW_GET_USER_HELP)
                .asResponse(UserHelpRootBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(userHelpData::setValue, (OnError) error -> {
                });
    }

    /**
     * Receives the draws earned by friends' help; success reloads the activity data so the new
     * lottery_num shows.
     */
    public void receiveDrawNum() {
        RxHttp.postForm(Url.POWER_DRAW_RECEIVE_DRAW_NUM)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(msg -> loadData(), (OnError) error -> error.show());
    }

    /**
     * Helps the friend whose shared link (code h) opened the app.
     */
    public void helpFriend(String h) {
        RxHttp.postForm(Url.POWER_DRAW_USER_HELP)
                .add("h", h)
                .asResponse(UserHelpResultBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The toast appears only when the server sets is_show, and nothing is
                    // reloaded.
                    if (bean.is_show) {
                        ToastUtils.show(R.string.lucky_turntable_help_success);
                    }
                }, (OnError) error -> error.show());
    }

    /**
     * The latest winners of all users.
     */
    public void loadWinners() {
        RxHttp.get(Url.POWER_DRAW_GET_RECEIVE_RECORD)
                .asResponse(UserHelpReceiveRecordBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> winnerData.setValue(bean.user_list_total), (OnError) error -> {
                });
    }

    /**
     * One page of a record list (the user's wins or the friends' help); null when it failed.
     */
    public void loadRecords(String url, int page, ValueCallback<List<UserHelpBean>> callback) {
        RxHttp.get(url)
                .add("page", page)
                .asParser(ResponseParser.getRecord(UserHelpBean.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> callback.onReceiveValue(data.record), (OnError) error -> callback.onReceiveValue(null));
    }
}
