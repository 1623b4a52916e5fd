/*
 * Sets up the app's shared library state and its ad networks once, through a lazily created
 * singleton. init stores the application context and the debug flag, then starts logging, the ad
 * pool, Facebook logging, analytics and toasts, and last calls initAd, which starts the Google
 * Mobile Ads, Pangle, Mintegral and Audience Network SDKs in that order. getContext returns null
 * until init has run, and isDebug reports true until init or setDebug changes it.
 */
package com.qr.common;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.hjq.toast.ToastUtils;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.facebook.AudienceNetworkInitializeHelper;
import com.qr.common.ad.util.AdPoolUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.util.DensityUtil;
import com.qr.common.util.FaceBookLogger;
import com.qr.common.util.GoogleAdId;
import com.qr.common.util.QrLogManage;

import java.util.Map;

public class LibraryManager {

    private Context context;
    /**
     * Starts as true, so anything that reads isDebug before init sees debug mode.
     */
    private boolean isDebug = true;

    private LibraryManager() {
    }

    private static LibraryManager sSingleton;

    /**
     * synchronized so two threads calling it first at the same moment cannot each build an
     * instance; the one instance then lives for the whole process.
     */
    public static synchronized LibraryManager getInstance() {
        if (sSingleton == null) {
            sSingleton = new LibraryManager();
        }
        return sSingleton;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void init(Application application, boolean isDebug) {
        // Keeps the application context rather than the Application passed in, so no Activity is
        // held; it is set first, before any helper below runs.
        this.context = application.getApplicationContext();
        this.setDebug(isDebug);
        QrLogManage.init();
        AdPoolUtil.init(application);
        FaceBookLogger.init(application);
        AnalyticsEventHelper.init(application);
        initToastUtils(application);
        //广告
        initAd(application);
    }

    /**
     * Toasts sit at the bottom, 50 dp above the screen edge, converted to pixels for the current
     * density; the cast needs the application context to be an Application.
     */
    private static void initToastUtils(Context context) {
        ToastUtils.init((Application) context.getApplicationContext());
        ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(50.0F));
    }

    /**
     * 广告调用
     */
    private void initAd(Application application) {
        // A null application skips every SDK start and reports no error.
        if (application == null) {
            return;
        }

        //谷歌广告SDKInit
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The map holds one status per mediation adapter, keyed by adapter class name, and
                // is only logged.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                Logger.t("TAG").d("谷歌中介初始化完成 ==> : " + statusMap);
            }
        });
        // Runs as soon as MobileAds.initialize returns, without waiting for its completion
        // callback.
        GoogleAdId.requestAdId(application);

        //bytedance SDK
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(application.getString(R.string.pangleglobal_app_id))
                .useTextureView(false)
                .appName(application.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .supportMultiProcess(false)
                .coppa(0)//是否是儿童 0非 1是
                .setGDPR(0)//是否欧盟 0非 1是
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Logger.t("TAG").d("穿山甲初始化success");
            }

            @Override
            public void fail(int code, String msg) {
                Logger.t("TAG").e("穿山甲初始化fail code " + code + " message : " + msg);
            }
        });

        //mintegral sdk
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The app id and key come from string resources; the SDK builds its own configuration map
        // from them, and init then consumes that map.
        Map<String, String> sdkInitMap = sdk.getMBConfigurationMap(application.getString(R.string.mintegral_app_id), application.getString(R.string.mintegral_app_key));
        sdk.init(sdkInitMap, application);

        //facebook sdk
        AudienceNetworkInitializeHelper.initialize(application);
    }

    public Context getContext() {
        return context;
    }
}
