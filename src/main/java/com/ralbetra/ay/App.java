/*
 * Sets up process-wide state once at start: static access to the app and a main-thread handler,
 * activity tracking, Firebase, the common library, the app-open ad manager, the app language and a
 * request hook, then the analytics and push helpers.
 */
package com.ralbetra.ay;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.qr.common.BuildConfig;
import com.qr.common.LibraryManager;
import com.qr.common.net.NetSignUtil;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.LanguageUtil;
import com.ralbetra.ay.thrid.firebasePush.FirebaseMessageHelper;
import com.ralbetra.ay.thrid.freeappanalytics.FreeAppAnalyticsHelper;
import com.ralbetra.ay.thrid.tracker.MyTrackerHelper;
import com.ralbetra.ay.utils.AppOpenManager;
import com.ralbetra.ay.web.QrRequestHeader;

import rxhttp.RxHttp;

/**
 * The application: sets up the libraries, the app language and the request hook that signs
 * every request (NetSignUtil.apiSign) and adds the ct-* headers (QrRequestHeader).
 */
public class App extends Application {
    private static App instance;
    private static Handler handler;
    private static AppOpenManager appOpenManager;

    public static App getInstance() {
        return instance;
    }

    /**
     * A handler on the main thread.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * The app-open ad's manager; null before onCreate.
     */
    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns this application from here on.
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // Registered before any activity exists, so ActivityManager sees every screen from the
        // first one.
        registerActivityLifecycleCallbacks(ActivityManager.getActivityManager());
        FirebaseApp.initializeApp(this);
        LibraryManager.getInstance().init(this, BuildConfig.DEBUG);
        appOpenManager = new AppOpenManager(this);
        // Applies the stored or system-derived language to the application's resources on every
        // start.
        LanguageUtil.changeLanguage(this, LanguageUtil.getAppLanguageCode());
        // Runs as each request is assembled: the signature is added first, then the headers, and
        // the same param object is passed on.
        RxHttp.setOnParamAssembly(param -> {
            NetSignUtil.apiSign(param);
            param.addAllHeader(QrRequestHeader.getHeaders(this));
            return param;
        });
        FreeAppAnalyticsHelper.init(this);
        MyTrackerHelper.initTracker(this);
        // Runs after FirebaseApp.initializeApp above.
        FirebaseMessageHelper.getInstance().requestToken();
    }
}
