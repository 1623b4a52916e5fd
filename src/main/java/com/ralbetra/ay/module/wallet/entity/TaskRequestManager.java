/*
 * Static helpers for the task reward flow. A task is started to obtain a TaskStartBean, the reward
 * is claimed with the returned gr_cbid, and a doubled reward can be requested with reward_cbid
 * after a video ad. Each request kind has its own static busy flag that drops repeat calls until
 * the running one ends. Successful claims update the cached user info and post "GOT_REWARD". The
 * dialog helpers chain these calls: a video watched from a reward dialog requests the doubled
 * reward, then shows the dialog again with the result.
 */
package com.ralbetra.ay.module.wallet.entity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.module.wallet.TaskStartBean;
import com.ralbetra.ay.module.wallet.dialog.CommonRewardCouponDialog;
import com.ralbetra.ay.module.wallet.dialog.CommonRewardDialog;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.DialogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

import rxhttp.RxHttp;

public class TaskRequestManager {

    /**
     * One flag per request kind, shared by every caller in the process. While a flag is true, a
     * new call of that kind returns immediately and its callback is never invoked. Each flag is
     * cleared in doFinally, which runs on success, on error, and when RxLife disposes the stream.
     */
    private static boolean requestLoading1 = false;
    private static boolean requestLoading2 = false;
    private static boolean requestLoading = false;
    private static boolean requestDoubleLoading = false;

    private TaskRequestManager() {
    }

    /**
     * Starts a task and hands the parsed TaskStartBean to the callback on the main thread; the
     * bean's gr_cbid is what requestStep2 needs.
     */
    public static void requestStep1(FragmentActivity context, String taskId, ValueCallback<TaskStartBean> callback) {
        if (requestLoading1) {
            return;
        }

        requestLoading1 = true;

        RxHttp.postForm(Url.TASK_START_SHOW)
                .add("task_id", taskId)
                .asResponse(TaskStartBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    requestLoading1 = false;
                })
                .as(RxLife.as(context))
                .subscribe((bean) -> {
                    if (callback != null) {
                        callback.onReceiveValue(bean);
                    }
                }, (e) -> {
                    // Failures reach the callback as null, so callers must treat null as "no
                    // result".
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onReceiveValue(null);
                    }
                });

    }

    /**
     * Claims against the default reward endpoint.
     */
    public static void requestStep2(FragmentActivity context, String taskId, String cbid, ValueCallback<RewardBean> callback) {
        requestStep2(context, Url.TASK_GET_REWARD, taskId, cbid, callback);
    }

    /**
     * Same form fields as the default claim, but lets the caller choose the endpoint.
     */
    public static void requestStep2(FragmentActivity context, String url, String taskId, String cbid, ValueCallback<RewardBean> callback) {
        if (requestLoading2) {
            return;
        }

        requestLoading2 = true;

        RxHttp.postForm(url)
                .add("task_id", taskId)
                .add("gr_cbid", cbid)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    requestLoading2 = false;
                })
                .as(RxLife.as(context))
                .subscribe((bean) -> {
                    // Local balances are updated before the callback runs, so the callback and
                    // "GOT_REWARD" listeners already see the new totals.
                    if (bean != null) {
                        insertLocalCoinOrPhoneFragment(bean);
                        // 刷新
                        LiveEventBus.get("GOT_REWARD").post(0);
                    }
                    if (callback != null) {
                        callback.onReceiveValue(bean);
                    }
                }, (e) -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onReceiveValue(null);
                    }
                });
    }

    /**
     * Starts the task and claims its reward in one chain behind a loading dialog. The start
     * response's gr_cbid is fed into the reward GET through flatMap. The 200 ms sleep runs on the
     * io thread, so it delays the result without blocking the UI. The result is then moved back to
     * the main thread for the dialog and the callback.
     */
    public static void requestReward(FragmentActivity context, String taskId, ValueCallback<RewardBean> callback) {
        if (requestLoading) {
            return;
        }

        requestLoading = true;
        DialogUtils.showLoading(context);
        RxHttp.get(Url.TASK_START_SHOW)
                .add("task_id", taskId)
                .asResponse(TaskStartBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> Logger.e("---requestReward请求开始"))
                .observeOn(Schedulers.io())
                .flatMap(bean -> RxHttp.get(Url.TASK_GET_REWARD)
                        .add("task_id", taskId)
                        .add("gr_cbid", bean.gr_cbid)
                        .asResponse(RewardBean.class))
                .doOnNext(rewardBean -> {Thread.sleep(200);})
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    Logger.e("---requestReward请求结束");
                    requestLoading = false;
                })
                .as(RxLife.as(context))
                .subscribe((bean) -> {
                    DialogUtils.dismissLoading();
                    if (bean != null) {
                        insertLocalCoinOrPhoneFragment(bean);
                        // 刷新
                        LiveEventBus.get("GOT_REWARD").post(0);
                    }
                    if (callback != null) {
                        callback.onReceiveValue(bean);
                    }
                }, (OnError) e -> {
                    DialogUtils.dismissLoading();
                    if (callback != null) {
                        callback.onReceiveValue(null);
                    }
                });
    }

    // 领取
    public static void requestRewardDouble(FragmentActivity context, final RewardBean rewardBean, ValueCallback<RewardBean> callback) {
        // A null bean shows a toast. Missing task_id or reward_cbid, or a double request already
        // running, return without a toast and without calling the callback.
        if (rewardBean == null) {
            ToastUtils.show(App.getInstance().getString(R.string.task_id_not_null));
            return;
        }

        if (TextUtils.isEmpty(rewardBean.task_id) || TextUtils.isEmpty(rewardBean.reward_cbid)) {
            return;
        }

        if (requestDoubleLoading) {
            return;
        }

        requestDoubleLoading = true;

        RxHttp.postForm(Url.TASK_REWARD_PRODUCT)
                .add("task_id", rewardBean.task_id)
                .add("reward_cbid", rewardBean.reward_cbid)
                .asResponse(RewardBean.class)
                .doFinally(() -> {
                    requestDoubleLoading = false;
                })
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(context))
                .subscribe((doubled) -> {
                    if (doubled != null) {
                        // 吐司和统计 使用
                        doubled.is_plaque = rewardBean.is_plaque;
                        doubled.gr_cbid = rewardBean.gr_cbid;

                        insertLocalCoinOrPhoneFragment(rewardBean);
                        // 刷新
                        LiveEventBus.get("GOT_REWARD").post(0);
                    }
                    if (callback != null) {
                        callback.onReceiveValue(doubled);
                    }
                }, (OnError)(onErrorInfo) -> {
                    // Errors are shown through the error object and the callback is not invoked,
                    // unlike the other requests, which pass null.
                    onErrorInfo.show();
                });
    }

    /**
     * Returns quietly if the activity is gone, because both dialogs need its fragment manager.
     * rewardBean must not be null, since its fields are read right away.
     */
    public static void showCommonRewardDialog(final FragmentActivity context, final RewardBean rewardBean, boolean isDouble) {
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }

        // Picks the dialog by coupon count: for example, reward_coupon 3 opens the coupon dialog,
        // and 0 opens the common reward dialog, which receives isDouble.
        if (rewardBean.reward_coupon > 0) {
            CommonRewardCouponDialog.build("TXJ_JLFC", null, rewardBean, new BaseDialogDataBinding.QrDialogListener() {
                        @Override
                        public void ok(DialogFragment dialogFragment, View view) {
                            // The coupon dialog is dismissed before the video loads; a completed
                            // video leads to the doubled reward and this method is called again to
                            // show it.
                            dialogFragment.dismissAllowingStateLoss();
                            AdLoadUtil.loadVideo(context, "MONEY_TYJL_VIDEO_201", new QxADListener() {
                                @Override
                                public void onVideoCompleteClose() {
                                    // 领取双倍
                                    TaskRequestManager.requestRewardDouble(context, rewardBean, new ValueCallback<RewardBean>() {
                                        @Override
                                        public void onReceiveValue(RewardBean value) {
                                            // Recursion shows the doubled result, with isDouble
                                            // taken from the response; for example, reward_product
                                            // 2 gives true.
                                            showCommonRewardDialog(context, value, value.isDouble());
                                        }
                                    });
                                }

                                @Override
                                public void onError(String msg) {
                                    ToastUtils.show(App.getInstance().getString(R.string.common_video_load_error));
                                }
                            });
                        }

                        @Override
                        public void cancel(DialogFragment dialogFragment, View view) {
                            // Cancelling leads to the interstitial decision, the same as closing
                            // the common dialog.
                            showPlaque(context, rewardBean);
                        }
                    }
            ).show(context.getSupportFragmentManager(), "CommonRewardCouponDialog");
        } else {
            CommonRewardDialog.build("MONEY_JLFC_XXL_201", rewardBean, isDouble)
                    .setRewardBean(rewardBean)
                    .setOnCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 展示插屏
                            showPlaque(context, rewardBean);
                        }
                    })
                    .setOnDoubleRewardClickListener(() -> {
                        // 看双倍
                        AdLoadUtil.loadVideo(context, "MONEY_TYJL_VIDEO_201", new QxADListener() {
                            @Override
                            public void onVideoCompleteClose() {
                                // 领取双倍
                                TaskRequestManager.requestRewardDouble(context, rewardBean, new ValueCallback<RewardBean>() {
                                    @Override
                                    public void onReceiveValue(RewardBean value) {
                                        showCommonRewardDialog(context, value, value.isDouble());
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.show(App.getInstance().getString(R.string.common_video_load_error));
                            }
                        });
                    }).show(context.getSupportFragmentManager(), "CommonRewardDialog");
        }
    }

    /**
     * Lets AppInsertScreenManager decide from the reward bean whether to show its interstitial.
     * When it declines, ForcedPlaqueManager is asked instead with the "award" scene.
     */
    private static void showPlaque(FragmentActivity context, RewardBean rewardBean) {
        // 如果需要展示插屏广告就展示插屏广告
        if (AppInsertScreenManager.getInstance().isShowPlaque(rewardBean)) {
            // 展示插屏广告
            AppInsertScreenManager.getInstance().showInsertAd(context, "TASK_INTERSTITIAL_NOTIFICATION", rewardBean);
        } else {
            // 插屏广告权重
            ForcedPlaqueManager.getInstance().showPlaque("award");
        }
    }

    // 更新 本地的数据
    public static void insertLocalCoinOrPhoneFragment(RewardBean bean) {
        // Adds a reward to the cached user info. For reward_type "coin", the stored coin string
        // and reward_coin are summed as BigDecimal: "120.5" plus "30" is stored as "150.5". For
        // "phone", phone_fragment is summed the same way. Any other type changes neither. Both
        // strings must parse as decimals, or the BigDecimal constructor throws.
        if (bean == null) {
            return;
        }

        //reward_type#String#奖励类型(coin:金币 phone:手机碎片)
        if (TextUtils.equals("coin", bean.reward_type)) {
            BigDecimal coinOld = new BigDecimal(UserInfoHelper.getUserInfoBean().coin);
            BigDecimal coinNew = new BigDecimal(bean.reward_coin);
            UserInfoHelper.getUserInfoBean().coin = coinOld.add(coinNew).toString();
        } else if (TextUtils.equals("phone", bean.reward_type)) {
            BigDecimal fragmentOld = new BigDecimal(UserInfoHelper.getUserInfoBean().phone_fragment);
            BigDecimal fragmentNew = new BigDecimal(bean.phone_fragment);
            UserInfoHelper.getUserInfoBean().phone_fragment = fragmentOld.add(fragmentNew).toString();
        }

        // Coupons are added independently of reward_type, so one reward can raise both a balance
        // and the coupon count.
        if (bean.reward_coupon > 0) {
            UserInfoHelper.getUserInfoBean().cash_coupon_balance += bean.reward_coupon;
        }
    }

}
