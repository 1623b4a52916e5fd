/*
 * Backs the launch screen with two operations: a form-post login whose outcome is published as a
 * Boolean on a lazily created LiveData, and a Firebase dynamic-link lookup whose URI is handed to
 * DeepLinkManager. A successful login stores the bean, marks the install as seen and sets the
 * new-user gift flag before publishing true.
 */
package com.ralbetra.ay.module.launch;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.helper.newUserGift.NewUserGiftUtil;
import com.ralbetra.ay.module.user.LoginBean;
import com.ralbetra.ay.thrid.deepLink.DeepLinkHelper;
import com.ralbetra.ay.thrid.deepLink.DeepLinkManager;
import com.ralbetra.ay.utils.SystemUtils;
import com.qr.common.base.BaseViewModel;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.SpDataStoreUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

/**
 * 启动页
 *
 */
public class StartViewModel extends BaseViewModel {
    /**
     * Read with default 1 and set to 0 only after a non-null login response, so is_install is sent
     * as 1 on every attempt until the first successful login.
     */
    private static final String KEY_FIRST_INSTALL = "KEY_FIRST_INSTALL";
    private MutableLiveData<Boolean> loginMutableLiveData;

    public StartViewModel(Application application) {
        super(application);
    }

    /**
     * Created on first access; the activity's observer and the login callbacks share this single
     * instance.
     */
    public MutableLiveData<Boolean> getLoginMutableLiveData() {
        if (loginMutableLiveData == null) {
            loginMutableLiveData = new MutableLiveData<>();
        }
        return loginMutableLiveData;
    }

    public void ykLogin(String channel) {
        // Null or empty channels fall back to SystemUtils.getInviteId(), which covers the retry
        // dialog's null argument.
        if (TextUtils.isEmpty(channel)) {
            channel = SystemUtils.getInviteId();
        }
        RxHttp.postForm(Url.YK_LOGIN)
                .add("r_id", channel)
                .add("is_install", SpDataStoreUtils.get().getInt(KEY_FIRST_INSTALL, 1))
                .add("sex", 1)
                .asResponse(LoginBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(loginBean -> {
                    if (loginBean != null) {
                        SpDataStoreUtils.get().putInt(KEY_FIRST_INSTALL, 0);
                        NewUserGiftUtil.getInstance().setShow(loginBean.is_popup);
                        UserInfoHelper.saveLoginBean(loginBean);
                        getLoginMutableLiveData().setValue(true);
                    } else {
                        getLoginMutableLiveData().setValue(false);
                    }

                }, (OnError) error -> {
                    // Shows the error first, then publishes false so the activity shows the retry
                    // dialog.
                    error.show();
                    getLoginMutableLiveData().setValue(false);
                });
    }


    public void firebaseDynamicLinks(FragmentActivity activity,Intent intent) {
        // Only the success callback is overridden, so no URI means nothing reaches
        // DeepLinkManager.
        DeepLinkHelper.loadFirebaseDynamicLinks(activity, intent, new OnResultListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                DeepLinkManager.getInstance().fillData(uri);
            }
        });
    }
}
