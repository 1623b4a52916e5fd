/*
 * Backs the sign-in screen with three LiveData channels: the panel data, the sign-in reward and
 * the doubled reward after a video. loadData and doSign make RxHttp requests on the io scheduler
 * and deliver results on the main thread, tied to this view model's lifetime through RxLife. A
 * successful sign-in triggers a panel reload, a user info refresh and a GOT_REWARD event.
 * doSignWatchVideo needs a WelfareTaskHelper set beforehand.
 */
package com.ralbetra.ay.module.wallet.sign;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.wallet.WelfareTaskHelper;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

/**
 * 签到
 */
public class SignViewModel extends BaseViewModel {
    /**
     * Stays null until setTaskHelper is called, and doSignWatchVideo uses it without a check.
     */
    private WelfareTaskHelper mTaskHelper; //激励广告帮助类
    private final MutableLiveData<SignPanelBean> signPanelLiveData = new MutableLiveData<>();//签到数据
    private final MutableLiveData<SignRewardBean> rewardBean = new MutableLiveData<>();//签到赚钱信息
    /**
     * Public and mutable, and observed directly by SignActivity.
     */
    public final MutableLiveData<RewardBean> videoDouble = new MutableLiveData<>();



    public SignViewModel(Application application) {
        super(application);
    }

    // 在启动方注入
    public void setTaskHelper(WelfareTaskHelper mTaskHelper) {
        this.mTaskHelper = mTaskHelper;
    }

    public MutableLiveData<SignPanelBean> getSignPanelLiveData() {
        return signPanelLiveData;
    }

    public MutableLiveData<SignRewardBean> getRewardBean() {
        return rewardBean;
    }

    /**
     * 请求数据
     */
    public void loadData() {
        RxHttp.get(Url.SIGN_DATA)
                .asResponse(SignPanelBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(signPanelBean -> {
                    // A null body shows the network error view instead of publishing anything, so
                    // observers only receive non-null panels from here.
                    if (signPanelBean != null) {
                        signPanelLiveData.setValue(signPanelBean);
                        showContentView(true);
                    } else {
                        showNetErrorView(true);
                    }
                }, (OnError) error -> {
                    // On a request failure, the error message is shown and the screen also
                    // switches to the network error view.
                    error.show();
                    showNetErrorView(true);
                });
    }

    /**
     * 执行签到
     */
    public void doSign() {
        RxHttp.get(Url.USER_SIGN)
                .asResponse(SignRewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(signRewardBean -> {
                    // A null result is ignored silently: nothing is reloaded or published.
                    if (signRewardBean != null) {
                        // 刷新签到数据
                        loadData();
                        // 刷新账户金币
                        UserInfoHelper.requestUserInfo(userInfoBean -> rewardBean.setValue(signRewardBean));

                        // 通知已领取奖励
                        LiveEventBus.get("GOT_REWARD").post(0);
                    }
                }, (OnError) error -> error.show());
    }
    public void doSignWatchVideo(FragmentActivity activity, SignRewardBean signRewardBean) {
        if (signRewardBean == null) {
            return;
        }
        // The helper is prepared before the ad loads, and the reward itself is requested only
        // after playback completes.
        mTaskHelper.setRewardDialog(false);
        AdLoadUtil.loadVideo(activity, "MONEY_TYJL_VIDEO_201", "coins_akhir_Signin", new QxADListener() {
            @Override
            public void onPlayComplete() {
                mTaskHelper.setRewardBean(signRewardBean);
                mTaskHelper.doTaskRewardProduct(new WelfareTaskHelper.OnTaskListener() {
                    @Override
                    public void onDoubleRewardResult(RewardBean bean) {
                        // Copies the plaque fields from the sign-in reward onto the doubled
                        // result, so the activity's isShowPlaque check on close sees the original
                        // values.
                        bean.is_plaque=signRewardBean.is_plaque;
                        bean.gr_cbid=signRewardBean.gr_cbid;
                        videoDouble.setValue(bean);
                    }
                });
            }

            @Override
            public void onError(String errorInfo) {
                // A load or playback error only shows a toast: no reward is requested, and
                // videoDouble is not updated.
                ToastUtils.show(App.getInstance().getString(R.string.common_video_load_error));
            }
        });
    }
}
