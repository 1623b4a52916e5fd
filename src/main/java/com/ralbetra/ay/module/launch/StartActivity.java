/*
 * Runs the launch screen: init starts config, ad, deep-link, referrer, push and analytics work,
 * and then navigation waits for a handler message. That message comes either from the 3000 ms
 * fallback posted on the first onResume or from the app-open-ad callback in initAd. Both paths
 * lead to control(), which runs its body once, asks for IP info and then calls jump(). jump either
 * logs in through StartViewModel or goes straight to MainActivity. The view model's login LiveData
 * then decides between goMain and a retry dialog.
 */
package com.ralbetra.ay.module.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.ActivityStartBinding;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.dialog.GuestRetryDialog;
import com.ralbetra.ay.thrid.GoogleReferrerHelper;
import com.ralbetra.ay.thrid.deepLink.DeepLinkManager;
import com.ralbetra.ay.thrid.firebasePush.FirebaseMessageHelper;
import com.ralbetra.ay.thrid.kocAnalytics.KocAnalyticsHelper;
import com.ralbetra.ay.utils.AppOpenManager;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.ralbetra.ay.utils.IPInfoUtils;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.util.AdPoolUtil;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.ui.BaseActivity;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.SharedPreferencesUtils;

/**
 * 启动页
 *
 */
public class StartActivity extends BaseActivity<StartViewModel, ActivityStartBinding> {
    /**
     * Set in onCreateProxy and cleared on the first onResume, so the 3000 ms fallback is posted
     * once per creation and not each time the screen returns to the foreground.
     */
    private boolean initStart;

    private static final int MSG_ENTER_MAIN = 10000;
    /**
     * Guards control() so the IP request and jump run at most once, even when the fallback message
     * and an ad callback both arrive.
     */
    private boolean isHandled = false;

    /**
     * Both the fallback and the ad callback post MSG_ENTER_MAIN to this main-looper handler, so
     * control() always runs on the main thread.
     */
    private Handler handler =
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_ENTER_MAIN) {
                        control();
                    }
                    return false;
                }
            });

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start, true);
        initStart = true;
        init();
        onObserveViewModel();
    }

    @Override
    public void init() {
        SystemConfigUtils.request();
        AdPoolUtil.requestAdPool();
        AppInsertScreenManager.getInstance().doGetPlaqueConfig();
        // The launch intent goes to both the dynamic-link lookup and the push helper, so a link or
        // notification payload that opened the app is read here.
        viewModel.firebaseDynamicLinks(this, getIntent());
        GoogleReferrerHelper.getIns().start(StartActivity.this);
        facebookDeepLink();
        FirebaseMessageHelper.getInstance().handlerMessage(getIntent().getExtras());
        initAd();
        KocAnalyticsHelper.onLogEventSecondStay();
    }

    private void facebookDeepLink() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        if (FacebookSdk.isInitialized()) {
            // Asked only when the SDK reports it is initialized; a non-null target URI is passed
            // to DeepLinkManager, the same sink the Firebase dynamic-link path uses.
            AppLinkData.fetchDeferredAppLinkData(this, data -> {
                if (data != null) {
                    Logger.t("TAG").e("applinkData " + data);
                    DeepLinkManager.getInstance().fillData(data.getTargetUri());
                } else {
                    Logger.t("TAG").e("applinkData is null");
                }
            });
        }
    }

    @Override
    protected void onObserveViewModel() {
        // True means the login bean was saved. False covers a null bean or a request error and
        // shows the retry dialog, whose ok calls ykLogin(null), so the view model falls back to
        // SystemUtils.getInviteId() instead of the clipboard channel.
        viewModel.getLoginMutableLiveData().observe(this, login -> {
            if (login) {
                goMain();
            } else {
                GuestRetryDialog.buildAndShow(StartActivity.this, new BaseDialogDataBinding.QrDialogListener() {
                    @Override
                    public void ok(DialogFragment dialogFragment, View view) {
                        viewModel.ykLogin(null);
                    }
                });
            }
        });
    }

    private void initAd() {
        // Set true here and set back to false at the start of control().
        AppOpenManager.immediately = true;
        if (App.getAppOpenManager() != null) {
            //open app ad show callback
            App.getAppOpenManager().adCallbackEvent.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer i) {
                    if (i != null) {
                        switch (i) {
                            // Values 4 and 5 replace any pending message, including the 3000 ms
                            // fallback, with one due in 100 ms. Value 3 only removes pending
                            // messages, so control() then runs only if a later 4 or 5 arrives.
                            case 4:
                            case 5:
                                //清除未处理MSG, 100毫秒后进入主页
                                cancelDelayToMainMessage();
                                handler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, 100);
                                break;
                            case 3:
                                //清除未处理MSG
                                cancelDelayToMainMessage();
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initStart) {
            initStart = false;
            //保底时长3000毫秒后进入主页
            handler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, 3000);
        }
    }

    private void cancelDelayToMainMessage() {
        handler.removeMessages(MSG_ENTER_MAIN);
    }

    private void control() {
        // Runs on every call, while the block below runs only on the first.
        AppOpenManager.immediately = false;
        if (!isHandled) {
            isHandled = true;
            // Success and failure both lead to jump(), so the IP lookup never blocks navigation.
            // The finishing/destroyed check stops navigation from an activity that has already
            // closed.
            IPInfoUtils.requestIpInfoStr(new OnResultListener<String>() {
                @Override
                public void onSuccess(String s) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    jump();
                }

                @Override
                public void onFail(int code, String message) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    jump();
                }
            });
        }
    }

    private void jump() {
        if (!UserInfoHelper.isLogin()) {
            // A non-empty clipboard channel is stored under SP_INVITE_RID and sent as the login
            // channel; an empty one is still passed, and ykLogin then replaces it.
            String channel = ClipBoardUtils.getChannelFromClip(App.getInstance());
            if (!TextUtils.isEmpty(channel)) {
                SharedPreferencesUtils.setParamString(context, "SP_INVITE_RID", channel);
            }
            viewModel.ykLogin(channel);
        } else {
            goMain();
        }
    }

    private void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Extras and data of the launch intent are forwarded so link or push information reaches
        // MainActivity. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, and
        // finish() removes this screen from the back stack.
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the referrer helper started in init.
        GoogleReferrerHelper.getIns().end();
    }

}
