/*
 * Loads the withdrawal page content, submits withdrawal requests, and may show an interstitial ad.
 * Results reach the screen through two lazily created LiveData objects: one for page content and
 * one for withdrawal outcomes as SendEvent values. Each request runs on the io scheduler and is
 * delivered on the main thread through RxLife bound to this ViewModel. A successful withdrawal, or
 * one failing with code 601, triggers loadData again so balances and options refresh.
 */
package com.ralbetra.ay.module.withdraw;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.dialog.ServerErrorDialog;
import com.ralbetra.ay.module.withdraw.bean.RequestParam;
import com.ralbetra.ay.module.withdraw.bean.WithdrawResult;
import com.ralbetra.ay.module.withdraw.bean.WithdrawRootBean;
import com.ralbetra.ay.utils.ListUtils;
import com.hjq.toast.ToastUtils;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.base.BaseViewModel;
import com.qr.common.event.SendEvent;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.entity.TipInfo;
import com.qr.common.util.ActivityManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class WithdrawViewModel extends BaseViewModel {
    private MutableLiveData<WithdrawRootBean> contentLiveData;
    private MutableLiveData<SendEvent> withdrawalCodeLiveData;

    /**
     * True while a withdrawal request is in flight; it blocks repeated submissions until the
     * request terminates.
     */
    private boolean loading;

    public WithdrawViewModel(Application application) {
        super(application);
    }

    /**
     * Created on first access, so observers and setters share one instance for the ViewModel's
     * life.
     */
    public MutableLiveData<WithdrawRootBean> getContentLiveData() {
        if (contentLiveData == null) {
            contentLiveData = new MutableLiveData<>();
        }

        return contentLiveData;
    }

    public MutableLiveData<SendEvent> getWithdrawalCodeLiveData() {
        if (withdrawalCodeLiveData == null) {
            withdrawalCodeLiveData = new MutableLiveData<>();
        }

        return withdrawalCodeLiveData;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        RxHttp.get(Url.USER_GOLD_WITHDRAWAL)
                .asResponse(WithdrawRootBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Updates the cached user balance before deciding what to show; coins is
                    // copied only when non-empty, while the coupon balance is copied for any
                    // non-null response.
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.coins)) {
                            UserInfoHelper.getUserInfoBean().coin = bean.coins;
                        }
                        UserInfoHelper.getUserInfoBean().cash_coupon_balance = bean.cash_coupon_balance;
                    }

                    // A response without tabs is treated like a failed load, since the page has
                    // nothing to display.
                    if (bean == null || ListUtils.isEmpty(bean.tab_list)) {
                        showNetErrorView(true);
                    } else {
                        getContentLiveData().setValue(bean);
                        showContentView(true);
                    }
                }, (OnError) error -> {
                    // Code -10000 opens a server error dialog instead of the default error
                    // display; every failure ends on the error view.
                    if (error.getErrorCode() == -10000) {
                        ServerErrorDialog.show(error.getErrorCode());
                    } else {
                        error.show();
                    }
                    showNetErrorView(true);
                });
    }

    /**
     * 提现
     */
    public void requestWithdraw(RequestParam param) {
        if (loading) {
            return;
        }
        loading = true;
        int type = param.type;
        String email = param.email;
        // For type 6, language 2 with email "912345" becomes "84912345"; unlisted languages leave
        // the value unchanged, and only the email field is altered.
        if (type == 6) {
            // Prefix the account number with a code chosen by the user's language
            int language = UserInfoHelper.getUserInfoBean().language;
            if (language == 1) {
                email = "63" + email;
            } else if (language == 2) {
                email = "84" + email;
            } else if (language == 5) {
                email = "52" + email;
            } else if (language == 6) {
                email = "57" + email;
            } else if (language == 13) {
                email = "55" + email;
            } else if (language == 14) {
                email = "79" + email;
            }
        }
        RxHttp.postForm(Url.USER_APPLY_WITHDRAWAL1)
                .add("item_id", param.itemId)
                .add("cash", param.cash)
                .add("type", param.type)
                .add("email", email)
                .add("payee", param.payee)
                .add("bank_str", param.bankStr)
                .add("payee_document_id", param.cpf)
                .asResponse(WithdrawResult.class)
                .doFinally(() -> {
                    // Clears the in-flight flag on success, error or disposal, so a later
                    // requestWithdraw call can proceed.
                    loading = false;
                })
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // Event kind 1 carries the server status and message, and the page is reloaded
                    // so balances reflect the withdrawal; a null result posts nothing.
                    if (result != null) {
                        loadData();
                        getWithdrawalCodeLiveData().setValue(new SendEvent(1, result.status, result.msg));
                        AnalyticsEventHelper.logWithdrawSuccess(UserInfoHelper.getUserInfoBean().uid, param.cash, type);
                    }
                }, (OnError) error -> {
                    if (error.getErrorCode() == 601) {
                        loadData();
                    }

                    // Failures post event kind 2 with the error code and message, after a reload
                    // when the code is 601.
                    getWithdrawalCodeLiveData().setValue(new SendEvent(2, error.getErrorCode(), error.getErrorMsg()));
                });
    }

    public void requestAd() {
        // Skipped entirely in simple review mode.
        if (SystemConfigUtils.isReviewModeSimple()) {
            return;
        }
        RxHttp.get(Url.USER_GET_WITHDRAWAL_AD)
                .asResponse(TipInfo.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(info -> {
                    // The ad is shown only when the server reports success as 1 and the top
                    // activity is still alive; an ad load failure shows a generic data error
                    // toast, and request errors are ignored.
                    if (info.success == 1) {
                        Activity activity = ActivityManager.getActivityManager().getTopActivity();
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            AdLoadUtil.loadInterstitial(activity, "TXCG_CYSQP", new QxADListener() {
                                @Override
                                public void onError(String message) {
                                    ToastUtils.show(App.getInstance().getString(R.string.common_data_error));
                                }
                            });
                        }
                    }
                }, (OnError) error -> {
                });
    }
}
