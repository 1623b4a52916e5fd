/*
 * Each button calls signIn with its provider constant and that provider's login endpoint.
 * SignInService returns a credential asynchronously, and login then posts it with the mobile
 * number. The number is sent only for the phone provider. A loading dialog covers the request. go
 * starts the screen with no result expected, and webGoLogin starts it for a result under
 * REQUEST_WEB_LOGIN.
 */
package com.ralbetra.ay.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.qr.common.base.NoViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.ActivityLoginBinding;
import com.ralbetra.ay.helper.newUserGift.NewUserGiftUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;
import signin.SignInService;

/**
 * Sign-in for guests with Facebook, Google or a phone number. The provider's credential goes to
 * its login endpoint; the answer becomes the current user (UserInfoHelper posts LOGIN_CHANGE),
 * a new user's gift is claimed, and the screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity<NoViewModel, ActivityLoginBinding> {
    /**
     * The request code of webGoLogin: the web page that asked is reloaded after a login.
     */
    public static final int REQUEST_WEB_LOGIN = 1001;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, LoginActivity.class);
    }

    public static void webGoLogin(AppCompatActivity activity) {
        // After a successful login, the caller's onActivityResult gets REQUEST_WEB_LOGIN with
        // RESULT_OK.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_WEB_LOGIN);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setTitleText(getString(R.string.login_title));
        showContentView();
        bindingView.tvFacebook.setOnClickListener(v -> signIn(SignInService.FACEBOOK, Url.FACEBOOK_LOGIN));
        bindingView.tvGoogle.setOnClickListener(v -> signIn(SignInService.GOOGLE, Url.GOOGLE_LOGIN));
        bindingView.tvPhone.setOnClickListener(v -> signIn(SignInService.PHONE, Url.PHONE_LOGIN));
    }

    private void signIn(String provider, String url) {
        // Read and trimmed at tap time for every provider, though only the phone path sends it.
        String phone = bindingView.etPhone.getText().toString().trim();
        SignInService.signIn(this, provider, phone, new SignInService.Callback() {
            @Override
            public void onSuccess(String credential) {
                // Facebook and Google sign-ins send an empty mobile.
                login(url, credential, SignInService.PHONE.equals(provider) ? phone : "");
            }

            @Override
            public void onError(String message) {
                // A provider failure only shows its message; no login request is made.
                ToastUtils.show(message);
            }
        });
    }

    private void login(String url, String credential, String mobile) {
        showLoadingDialog();
        RxHttp.postForm(url)
                .add("token", credential)
                .add("mobile", mobile)
                .asResponse(LoginBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(loginBean -> {
                    cancelLoadingDialog();
                    // The user is saved before the gift request and before the result is set.
                    UserInfoHelper.saveLoginBean(loginBean);
                    NewUserGiftUtil.getInstance().requestNewGift();
                    // The result is set before finish so that the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }, (OnError) error -> {
                    cancelLoadingDialog();
                    // On failure the screen stays open so the user can try again.
                    error.show();
                });
    }
}
