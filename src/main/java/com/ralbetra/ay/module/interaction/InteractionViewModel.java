/*
 * Holds the loaded ad and the granted reward as two LiveData, each filled by one server call. Both
 * calls run on the io scheduler, deliver on the main thread, and are bound to this view model
 * through RxLife. loadData switches the page between content and net error. getReward sends the
 * loaded ad's task_id and reward_cbid. It then refreshes the user info and publishes the reward
 * only after that, so the balance is already fresh when the dialog shows.
 */
package com.ralbetra.ay.module.interaction;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class InteractionViewModel extends BaseViewModel {

    private final MutableLiveData<RewardBean> adData = new MutableLiveData<>();
    private final MutableLiveData<RewardBean> rewardData = new MutableLiveData<>();

    public InteractionViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<RewardBean> getAdData() {
        return adData;
    }

    public MutableLiveData<RewardBean> getRewardData() {
        return rewardData;
    }

    /**
     * The interactive ad to watch: its ad key and the coins it pays.
     */
    public void loadData() {
        RxHttp.get(Url.TASK_INTERACTIVE_AD)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    showContentView(true);
                    adData.setValue(bean);
                }, (OnError) error -> showNetErrorView(true));
    }

    /**
     * The reward for the ad watched to its end.
     */
    public void getReward(RewardBean ad) {
        RxHttp.postForm(Url.TASK_INTERACTIVE_AD_REWARD)
                .add("task_id", ad.task_id)
                .add("reward_cbid", ad.reward_cbid)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The reward reaches the observer only if and when the user info callback
                    // runs.
                    UserInfoHelper.requestUserInfo(userInfoBean -> rewardData.setValue(bean));
                }, (OnError) error -> error.show());
    }
}
