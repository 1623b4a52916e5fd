/*
 * Submits an invite code to the server and publishes the reward for the screen to observe.
 * doCommit rejects empty input with a toast and drops calls while a request is in flight.
 * Otherwise it posts the code as a form field on the io scheduler and gets the result on the main
 * thread, bound to this view model's lifecycle. On success it refreshes user info before setting
 * inviteCodeData, and both outcomes clear the in-flight flag.
 */
package com.ralbetra.ay.module.mine.inviteCode;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.hjq.toast.ToastUtils;
import com.qr.common.base.BaseViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class InviteCodeViewModel extends BaseViewModel {
    /**
     * Guards against double submission: it is set just before the request starts and cleared in
     * both callbacks.
     */
    private boolean isRequest = false;

    private final MutableLiveData<RewardBean> inviteCodeData = new MutableLiveData<>();

    public InviteCodeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<RewardBean> getInviteCodeData() {
        return inviteCodeData;
    }

    public void doCommit(String inviteCode) {
        if(TextUtils.isEmpty(inviteCode)){
            ToastUtils.show(App.getInstance().getString(R.string.invite_code_input_hint));
            return;
        }

        // This check comes after the empty test, so empty input still shows the hint while a
        // request is pending.
        if (isRequest) return;

        isRequest = true;

        RxHttp.postForm(Url.USER_INVITE_CODE)
                .add("code", inviteCode)
                .asResponse(RewardBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(rewardBean -> {
                    UserInfoHelper.requestUserInfo();
                    // setValue must run on the main thread, which the asOnMain binding provides.
                    inviteCodeData.setValue(rewardBean);
                    isRequest = false;
                }, (OnError) error -> {
                    error.show();
                    isRequest = false;
                });
    }
}
