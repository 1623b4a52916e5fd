/*
 * Backs ScratchCardActivity with five RxHttp calls, each run on the IO scheduler and delivered on
 * the main thread while the view model lives. loadData posts the list and loadCardInfo a card's
 * detail. scratch, doubleReward and receiveGiftBag change the balance on the server, so each one
 * refreshes user info and hands on its result only when that refresh calls back. A failed list
 * load switches to the network-error view; the other calls show the error.
 */
package com.ralbetra.ay.module.actives.activity;

import android.app.Application;
import android.webkit.ValueCallback;

import androidx.lifecycle.MutableLiveData;

import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.actives.bean.ScratchCardDetailBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardListRootBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardRewardBean;
import com.ralbetra.ay.module.actives.bean.SubTime;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class ScratchCardViewModel extends BaseViewModel {

    private final MutableLiveData<ScratchCardListRootBean> listData = new MutableLiveData<>();
    private final MutableLiveData<ScratchCardDetailBean> cardData = new MutableLiveData<>();
    private final MutableLiveData<ScratchCardRewardBean> rewardData = new MutableLiveData<>();
    private final MutableLiveData<RewardBean> giftData = new MutableLiveData<>();

    public ScratchCardViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ScratchCardListRootBean> getListData() {
        return listData;
    }

    public MutableLiveData<ScratchCardDetailBean> getCardData() {
        return cardData;
    }

    public MutableLiveData<ScratchCardRewardBean> getRewardData() {
        return rewardData;
    }

    public MutableLiveData<RewardBean> getGiftData() {
        return giftData;
    }

    /**
     * The cards of the day and the distribution rounds.
     */
    public void loadData() {
        RxHttp.get(Url.SCRATCH_CARD_LIST)
                .asResponse(ScratchCardListRootBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A round's countdown (seconds) becomes its end time on this clock.
                    if (bean.send_card_time_down_list != null) {
                        for (SubTime subTime : bean.send_card_time_down_list) {
                            // Example: countdown_time 90 loaded at clock time T gives endTime T +
                            // 90,000 ms; the end times are fixed at load, so only a reload brings
                            // them up to date.
                            subTime.endTime = System.currentTimeMillis() + subTime.countdown_time * 1000;
                        }
                    }
                    showContentView(true);
                    listData.setValue(bean);
                }, (OnError) error -> showNetErrorView(true));
    }

    /**
     * A card of this kind for the user, its winning pictures already drawn.
     */
    public void loadCardInfo(int id) {
        RxHttp.get(Url.SCRATCH_CARD_GET_CARD_INFO)
                .add("id", id)
                .asResponse(ScratchCardDetailBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(cardData::setValue, (OnError) error -> error.show());
    }

    /**
     * Pays out a scratched card.
     */
    public void scratch(int id) {
        RxHttp.postForm(Url.SCRATCH_CARD_SCRATCH)
                .add("id", id)
                .asResponse(ScratchCardRewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The reward is posted from inside the user-info callback, so the reward
                    // dialog opens only once requestUserInfo calls back.
                    UserInfoHelper.requestUserInfo(userInfoBean -> rewardData.setValue(bean));
                }, (OnError) error -> error.show());
    }

    /**
     * The doubled reward after the video; the callback gets the new reward.
     */
    public void doubleReward(RewardBean rewardBean, ValueCallback<RewardBean> callback) {
        // The reward_cbid of the first reward tells the server which reward to double.
        RxHttp.postForm(Url.SCRATCH_CARD_SCRATCH_REWARD_PRODUCT)
                .add("reward_cbid", rewardBean.reward_cbid)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    UserInfoHelper.requestUserInfo(userInfoBean -> callback.onReceiveValue(bean));
                }, (OnError) error -> error.show());
    }

    /**
     * Called by the activity when the total card count reaches a multiple of gift_space_count; the
     * bag reaches giftData after user info is refreshed.
     */
    public void receiveGiftBag() {
        RxHttp.postForm(Url.SCRATCH_CARD_RECEIVE_GIFT_BAG)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    UserInfoHelper.requestUserInfo(userInfoBean -> giftData.setValue(bean));
                }, (OnError) error -> error.show());
    }
}
