/*
 * Wraps Firebase Cloud Messaging for this singleton. requestToken fetches the token
 * asynchronously, caches it for getToken and posts it to the server only while a user is signed
 * in. handlerMessage logs an analytics event when the launch extras came from a push.
 */
package com.ralbetra.ay.thrid.firebasePush;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.net.Url;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.wallet.entity.PushTokenBean;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * Firebase push: the device's push token, given to the server for the signed-in user, and the
 * push a user opened the app from.
 */
public class FirebaseMessageHelper {
    private static final FirebaseMessageHelper INSTANCE = new FirebaseMessageHelper();
    /**
     * Null until the first successful fetch, so getToken returns null before then.
     */
    private String token;

    public static FirebaseMessageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the token and reports it (Url.USER_PUSH_TOKEN).
     */
    public void requestToken() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(newToken -> {
            token = newToken;
            // For a signed-out user the token is cached but not sent. A later requestToken call is
            // what sends it.
            if (UserInfoHelper.isLogin()) {
                RxHttp.postForm(Url.USER_PUSH_TOKEN)
                        .add("token", newToken)
                        .asResponse(PushTokenBean.class)
                        .subscribeOn(Schedulers.io())
                        .subscribe(bean -> {
                        }, throwable -> {
                        });
            }
        });
    }

    public String getToken() {
        return token;
    }

    /**
     * Counts an app start from a push notification (its extras carry the message id).
     */
    public void handlerMessage(Bundle extras) {
        // FCM places google.message_id in the extras of a launch intent opened from a
        // notification. Without it, the start is not counted.
        if (extras != null && extras.containsKey("google.message_id")) {
            AnalyticsEventHelper.logEvent("push_open");
        }
    }
}
