/*
 * Holds the plaque config from doGetPlaqueConfig; until it arrives, every daily check reports
 * closed and requestDailyShow does nothing. Requests go through RxHttp on the io scheduler, with
 * results handled on the main thread. The daily flow runs requestDailyShow, then the start
 * request, then DailyInsertAdDialog, then the interstitial when the user agrees, then
 * requestReward; showInsertAd skips the start request and the dialog.
 */
package com.ralbetra.ay.helper.insertScreen;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.ActivityManager;
import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.wallet.TaskStartBean;
import com.ralbetra.ay.module.wallet.entity.RewardBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * Interstitial ads that pay (plaques). After a reward that asks for one (is_plaque), showInsertAd
 * shows the interstitial and then claims its reward (Url.GET_REWARD_PLAQUE). The daily plaque of a
 * page, when its task in the plaque config is open, asks the server to start it
 * (Url.DAILY_PLAQUE_START), offers it in DailyInsertAdDialog, and after the ad claims its reward
 * (Url.GET_REWARD_DAILY_PLAQUE); a refused daily plaque gives its error code to
 * getErrorCodeLiveData (not sticky).
 */
public class AppInsertScreenManager {
    /**
     * A fixed ad key for the daily plaque, whereas showInsertAd takes its key from the caller.
     */
    private static final String DAILY_AD_KEY = "TASK_INTERSTITIAL_DAILY";
    private static final String EVENT_ERROR_CODE = "INSERT_SCREEN_ERROR_CODE";

    private static final AppInsertScreenManager INSTANCE = new AppInsertScreenManager();

    /**
     * Null until doGetPlaqueConfig succeeds. Each success replaces it whole; a failure keeps the
     * previous value.
     */
    private PlaqueConfigInfo config;
    /**
     * The user turned down the sign page's daily plaque.
     */
    private boolean signGiveUp;

    public static AppInsertScreenManager getInstance() {
        return INSTANCE;
    }

    public Observable<Integer> getErrorCodeLiveData() {
        return LiveEventBus.get(EVENT_ERROR_CODE, Integer.class);
    }

    /**
     * Errors are dropped without notice, so a later call is the only retry.
     */
    public void doGetPlaqueConfig() {
        RxHttp.get(Url.SYSTEM_GET_PLAQUE_CONFIG)
                .asResponse(PlaqueConfigInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> config = info, (OnError) error -> {
                });
    }

    public boolean isShowPlaque(RewardBean rewardBean) {
        // Safe with null; any is_plaque other than 1 means no plaque.
        return rewardBean != null && rewardBean.is_plaque == 1;
    }

    public void showInsertAd(FragmentActivity activity, String adKey, RewardBean rewardBean) {
        // Only onClosed is overridden: the reward is claimed when the user closes the ad, and an
        // ad that fails leads to no claim.
        AdLoadUtil.loadInterstitial(activity, adKey, new QxADListener() {
            @Override
            public void onClosed() {
                // rewardBean is read when the ad closes and must not be null; daily false makes a
                // failed claim show its own error.
                requestReward(Url.GET_REWARD_PLAQUE, rewardBean.task_id, rewardBean.gr_cbid, false);
            }
        });
    }

    /**
     * Set to true only in the sign page's cancel; nothing in this class clears it, so it stays
     * true as long as the singleton lives.
     */
    public boolean isSignGiveUp() {
        return signGiveUp;
    }

    public boolean isSignOpenTask() {
        InsertTaskInfo.InsertTaskItemInfo task = dailyTask(DailyInsertAdPage.Page_Sign);
        // False while the config or its daily block is missing.
        return task != null && task.isOpenTask();
    }

    /**
     * Every how many video detail pages the daily plaque is offered; 0 when it is off.
     */
    public int videoDetailSpace() {
        InsertTaskInfo.InsertTaskItemInfo task = dailyTask(DailyInsertAdPage.Page_Video_Detail);
        // Example: an open task with interval_num 3 returns 3; a closed task or a missing config
        // returns 0.
        return task != null && task.isOpenTask() ? task.interval_num : 0;
    }

    public void requestDailyShow(DailyInsertAdPage page) {
        InsertTaskInfo.InsertTaskItemInfo task = dailyTask(page);
        // Returns without any request and without posting an error code.
        if (task == null || !task.isOpenTask()) {
            return;
        }
        RxHttp.postForm(Url.DAILY_PLAQUE_START)
                .add("task_id", task.task_id)
                .asResponse(TaskStartBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> showDailyDialog(page, task.task_id, bean.gr_cbid),
                        (OnError) error -> getErrorCodeLiveData().post(error.getErrorCode()));
    }

    private void showDailyDialog(DailyInsertAdPage page, String taskId, String grCbid) {
        // The activity is taken when the start answer arrives, and the same one is used for the
        // ad.
        FragmentActivity activity = ActivityManager.getActivityManager().currentUnFinishActivity();
        if (activity == null) {
            return;
        }
        // A missing daily_reward is replaced by a new PlaqueRewardInfo, so the dialog gets that
        // class's default tips and max instead of a null object.
        PlaqueRewardInfo dailyReward = config.daily_reward != null ? config.daily_reward : new PlaqueRewardInfo();
        DailyInsertAdDialog.buildAndShow(activity, dailyReward.tips, dailyReward.max, config.btn_text,
                new BaseDialogDataBinding.QrDialogListener() {
                    @Override
                    public void ok(DialogFragment dialogFragment, View view) {
                        AdLoadUtil.loadInterstitial(activity, DAILY_AD_KEY, new QxADListener() {
                            @Override
                            public void onClosed() {
                                // daily true sends a failed claim to the error-code channel
                                // instead of showing it.
                                requestReward(Url.GET_REWARD_DAILY_PLAQUE, taskId, grCbid, true);
                            }
                        });
                    }

                    @Override
                    public void cancel(DialogFragment dialogFragment, View view) {
                        // Only the sign page records the refusal; on other pages cancel changes
                        // nothing here.
                        if (page == DailyInsertAdPage.Page_Sign) {
                            signGiveUp = true;
                        }
                    }
                });
    }

    private void requestReward(String url, String taskId, String grCbid, boolean daily) {
        RxHttp.postForm(url)
                .add("task_id", taskId)
                .add("gr_cbid", grCbid)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reward -> {
                    // reward_coin is formatted into ads_plaque_reward; UserInfoHelper then
                    // requests the user info again.
                    ToastUtils.show(App.getInstance().getString(R.string.ads_plaque_reward, reward.reward_coin));
                    UserInfoHelper.requestUserInfo();
                }, (OnError) error -> {
                    if (daily) {
                        getErrorCodeLiveData().post(error.getErrorCode());
                    } else {
                        error.show();
                    }
                });
    }

    /**
     * The daily plaque task of the page in the plaque config; null before the config comes.
     */
    private InsertTaskInfo.InsertTaskItemInfo dailyTask(DailyInsertAdPage page) {
        if (config == null || config.daily == null) {
            return null;
        }
        // Switching on a null page throws a NullPointerException, so page must not be null.
        // Page_Sign maps to sign, Page_Video_Detail to video_info, and every other page to
        // welfare.
        switch (page) {
            case Page_Sign:
                return config.daily.sign;
            case Page_Video_Detail:
                return config.daily.video_info;
            default:
                return config.daily.welfare;
        }
    }
}
