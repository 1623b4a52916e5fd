/*
 * Shows diagnostic information about the device and the logged-in user, and offers debug actions.
 * onCreateProxy fills text views with screen metrics, IDs, token, time zone, language and push
 * token, and starts loadAAID to fill the advertising ID in the background. The remaining public
 * methods take the clicked View and copy values to the clipboard, open screens, or log in by a
 * typed uid through a test endpoint. The login result replaces the stored login and closes the
 * page.
 */
package com.ralbetra.ay.module;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.MoneyRatioUtils;
import com.ralbetra.ay.databinding.ActivityTestBinding;
import com.ralbetra.ay.module.actives.dialog.LuckyTurntableAdGuideDialog;
import com.ralbetra.ay.module.user.LoginBean;
import com.ralbetra.ay.thrid.firebasePush.FirebaseMessageHelper;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.ralbetra.ay.web.WebActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.AdUnitTestActivity;
import com.qr.common.base.NoViewModel;
import com.qr.common.net.Url;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.CommonUtils;
import com.qr.common.util.QrDigitsKeyListener;
import com.qr.common.util.QrScreenUitl;
import com.qr.common.util.ScreenUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import rxhttp.RxHttp;

public class TestActivity extends BaseActivity<NoViewModel, ActivityTestBinding> {
    private static final String TAG = "TestActivity";

    public static void go(Context context) {
        ActivityUtils.startActivity(context, TestActivity.class);
    }


    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        // The layout is set before showContentView and before any bindingView fields are filled.
        setContentView(R.layout.activity_test);
        setTitleText("1.0.7测试页面");
        showContentView();

        // Two screen-size sources are logged side by side so their results can be compared.
        Integer[] widthAndHeight = QrScreenUitl.getWidthAndHeight(this);
        Logger.t(TAG).d("test1 : " + widthAndHeight[0] + "-" + widthAndHeight[1]);

        Logger.t(TAG).d("test2 : " + ScreenUtils.getScreenWidth(this) + "-" + ScreenUtils.getScreenHeight(this));


        Logger.t(TAG).d("是否存在导航栏：" + ImmersionBar.hasNavigationBar(this));
        Logger.t(TAG).d("导航栏高度：" + ImmersionBar.getNavigationBarHeight(this));
        Logger.t(TAG).d("状态栏高度：" + ImmersionBar.getStatusBarHeight(this));
        Logger.t(TAG).d("刘海屏：" + ImmersionBar.hasNotchScreen(this));

        // Starts first and returns immediately; the advertising ID text arrives later on the main
        // thread.
        loadAAID();
        // Shows a guest or user prefix before the uid; clickBtnCopy copies the bare uid instead.
        this.bindingView.uid.setText((UserInfoHelper.isGuestLogin() ? "游客-" : "用户-") + UserInfoHelper.getUserInfoBean().uid);
        this.bindingView.userToken.setText("token:" + UserInfoHelper.getUserInfoBean().token);
        this.bindingView.deviceId.setText("设备号：" + CommonUtils.getAndroidID(this).toUpperCase());

        // Reports whether the Google Mobile Ads SDK treats this device as a test device.
        this.bindingView.deviceTestgoogle.setText("谷歌广告测试设备：" + new AdRequest.Builder().build().isTestDevice(this));
        this.bindingView.timezone.setText("时区：" + TimeZone.getDefault().getID());
        this.bindingView.language.setText("语言：" + Locale.getDefault().getDisplayLanguage() + " - " + Locale.getDefault().getLanguage());

        this.bindingView.userLayey.setText("用户层：" + UserInfoHelper.getAdKey());
        this.bindingView.txtPushToken.setText(FirebaseMessageHelper.getInstance().getToken());
        // The key listener is given the ten digit characters together with a number-or-text input
        // type.
        this.bindingView.etUid.setKeyListener(new QrDigitsKeyListener("1234567890", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_TEXT));

        // Converts a fixed coin string using the user's language value and only logs the result.
        String coin2cash = MoneyRatioUtils.coin2money(
                "100000015",
                UserInfoHelper.getUserInfoBean().language);
        Log.e("TAG", coin2cash);
    }


    public void onClickTestAd(View view) {
        ActivityUtils.startActivity(view.getContext(), AdUnitTestActivity.class);
    }

    public void onClickIntegralWall(View view) {
        LuckyTurntableAdGuideDialog.buildAndShow(this, null);
    }

    /**
     * Empty input returns without a request.
     */
    public void uidLogin(View view) {
        String uid = this.bindingView.etUid.getText().toString();
        if (TextUtils.isEmpty(uid)) return;
        // On success the returned login replaces the stored one and the page closes; on failure
        // the error message is toasted.
        RxHttp.get(Url.TEST_UID)
                .add("uid", uid)
                .asResponse(LoginBean.class)
                .subscribeOn(Schedulers.io())//在子线程发起请求
                .as(RxLife.asOnMain(this))//在感知生命周期的情况下，回到主线程更新主线程ui
                .subscribe(loginBean -> {
                    Logger.e("thread:" + Thread.currentThread().getName());
                    UserInfoHelper.saveLoginBean(loginBean);
                    finish();

                }, throwable -> ToastUtils.show(throwable.getMessage()));
    }

    /**
     * AdvertisingIdClient blocks and cannot run on the main thread, so the lookup runs on the io
     * scheduler.
     */
    private void loadAAID() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.getInstance());
                    String advertisingId = advertisingIdInfo.getId();
                    Logger.d("advertisingId-->" + advertisingId);
                    // Exactly one value is emitted, either the ID or a fallback text when Google
                    // Play services fail; the stream never completes.
                    emitter.onNext("aaid：" + advertisingId);
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    emitter.onNext("谷歌框架异常");
                }
            }
        }).subscribeOn(Schedulers.io())// 在子线程获取AAID
                .observeOn(AndroidSchedulers.mainThread())// 回主线程更新UI
                .as(RxLife.as(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String aaid) {
                        bindingView.deviceAaid.setText(aaid);
                    }
                });
    }

    /**
     * The toast is shown before the copy runs.
     */
    public void clickBtnCopy(View view) {
        ToastUtils.show("复制成功");
        if (view.getId() == R.id.uid) {
            ClipBoardUtils.copyTextToClip(this, "" + UserInfoHelper.getUserInfoBean().uid);
            return;
        }
        // Any other view passed here must be a Button, or the cast fails.
        ClipBoardUtils.copyTextToClip(this, ((Button) view).getText().toString());
    }

    public void onClean(View view) {
        // Copies the current user's token.
        ClipBoardUtils.copyTextToClip(this, "" + UserInfoHelper.getUserInfoBean().token);
    }

    public void toUrl(View view) {
        // Surrounding spaces are trimmed first, so input of only spaces counts as empty.
        String url = this.bindingView.etUrl.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("url 不能为空");
            return;
        }
        WebActivity.go(this, url);
    }

    public void cleanUrl(View view) {
        this.bindingView.etUrl.setText("");
    }

    /**
     * Copies the default time zone ID, the same value shown in the timezone text.
     */
    public void onTimezone(View view) {
        ClipBoardUtils.copyTextToClip(this, "" + TimeZone.getDefault().getID());
    }

    public void onLanguage(View view) {
        // Logs the default locale's display and short names for both language and country.
        Logger.t(TAG).e(Locale.getDefault().getDisplayLanguage() + " - " + Locale.getDefault().getLanguage());
        Logger.t(TAG).e(Locale.getDefault().getDisplayCountry() + " - " + Locale.getDefault().getCountry());
    }

    public void testClick(View view) {
    }
}
