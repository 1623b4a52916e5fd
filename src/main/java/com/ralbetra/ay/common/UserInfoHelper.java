/*
 * Holds the current user as a LoginBean cached in a static field, loaded lazily from stored JSON
 * and saved back on every change; the is... getters read its flag fields. A login replaces it
 * through saveLoginBean, and requestUserInfo swaps in fresh server data but keeps the token.
 * logout clears it and logs the device in again as a guest with the same sex. Changes to the field
 * and to the stored copy are made under the class lock.
 */
package com.ralbetra.ay.common;

import android.content.Context;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.module.mine.MeInfoBean;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.module.user.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * The current user: the last login, kept on the device, refreshed from Url.ME_INFO. Posts
 * "LOGIN_CHANGE" (0) when the user changes and "ME_INFO" (0) when the info is refreshed.
 */
public class UserInfoHelper {
    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    /**
     * Never null once getUserInfoBean has run.
     */
    private static LoginBean userInfoBean;

    /**
     * The current user; an empty one (no token) before the first login.
     */
    public static synchronized LoginBean getUserInfoBean() {
        if (userInfoBean == null) {
            String json = SpDataStoreUtils.get().getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfoBean = GsonConvert.fromJson(json, LoginBean.class);
                } catch (Exception e) {
                    userInfoBean = null;
                }
            }
            if (userInfoBean == null) {
                userInfoBean = new LoginBean();
            }
        }
        return userInfoBean;
    }

    public static synchronized void saveLoginBean(LoginBean loginBean) {
        // A null bean is ignored, and no change event is posted.
        if (loginBean == null) {
            return;
        }
        userInfoBean = loginBean;
        save();
        // Posted after saving, so listeners that read getUserInfoBean see the new user.
        LiveEventBus.get("LOGIN_CHANGE").post(0);
    }

    private static void save() {
        SpDataStoreUtils.get().putString(KEY_USER_INFO, GsonConvert.toJson(userInfoBean));
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAuthToken());
    }

    public static String getAuthToken() {
        return getUserInfoBean().token;
    }

    public static boolean isGuestLogin() {
        // The flags use 1 for yes; any other value counts as no.
        return getUserInfoBean().is_guest == 1;
    }

    /**
     * True for a guest, who is sent to log in; the screen that asked then does nothing.
     */
    public static boolean isGuestLogin(Context context) {
        if (isGuestLogin()) {
            LoginActivity.go(context);
            return true;
        }
        return false;
    }

    public static boolean isSign() {
        return getUserInfoBean().is_sign == 1;
    }

    public static boolean isVip() {
        return getUserInfoBean().is_vip == 1;
    }

    public static boolean isShowCashCoupon() {
        return getUserInfoBean().is_show_cash_coupon == 1;
    }

    /**
     * A disabled account cannot withdraw.
     */
    public static boolean notCanWithdraw() {
        return getUserInfoBean().isDisableUser();
    }

    public static int getSex() {
        return getUserInfoBean().sex;
    }

    /**
     * The user's ad layer, which picks the ad pool's entries.
     */
    public static String getAdKey() {
        return getUserInfoBean().user_layey;
    }

    public static void requestUserInfo() {
        requestUserInfo(null);
    }

    /**
     * Refreshes the user from the server; the token stays.
     */
    public static void requestUserInfo(OnResultListener<MeInfoBean> listener) {
        // Without a token, nothing is sent and the listener gets no callback at all.
        if (!isLogin()) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        RxHttp.get(Url.ME_INFO)
                .asResponse(LoginBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    synchronized (UserInfoHelper.class) {
                        // The stored token overwrites whatever the response holds, so a refresh
                        // never changes the login state.
                        bean.token = getUserInfoBean().token;
                        userInfoBean = bean;
                        save();
                    }
                    // Posted on the main thread after the save.
                    LiveEventBus.get("ME_INFO").post(0);
                    if (listener != null) {
                        listener.onSuccess(bean);
                    }
                }, (OnError) error -> {
                    // Failures go only to the listener; unlike logout, this path does not call
                    // error.show().
                    if (listener != null) {
                        listener.onFail(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Leaves the account: the device logs in again as a new guest.
     */
    public static void logout(OnResultListener<LoginBean> listener) {
        if (listener != null) {
            listener.onStart();
        }
        // Read before the reset, because the empty bean would lose it.
        int sex = getSex();
        synchronized (UserInfoHelper.class) {
            // The old account is gone from memory and storage before the request is sent, so calls
            // made meanwhile see no login.
            userInfoBean = new LoginBean();
            save();
        }
        RxHttp.postForm(Url.YK_LOGIN)
                .add("sex", sex)
                .asResponse(LoginBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // saveLoginBean stores the guest and posts LOGIN_CHANGE.
                    saveLoginBean(bean);
                    if (listener != null) {
                        listener.onSuccess(bean);
                    }
                }, (OnError) error -> {
                    // If the guest login fails, the device keeps the empty user, and isLogin stays
                    // false until another login.
                    error.show();
                    if (listener != null) {
                        listener.onFail(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }
}
