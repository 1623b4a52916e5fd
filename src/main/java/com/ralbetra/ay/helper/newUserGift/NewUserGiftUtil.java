/*
 * Decides when to show the new-user gift dialog and what follows it. A stored show flag, where 1
 * means new user, together with non-review mode gates everything. The handle methods also require
 * the page type set through setType and a time window checked by isExceedTime. Before login, OK
 * opens login; closing records the first-show time, moves the next allowed time a day ahead and
 * opens the sign screen. requestNewGift claims the gift, shows the received dialog and clears the
 * flag. Either button then leads to an interstitial or a forced plaque.
 */
package com.ralbetra.ay.helper.newUserGift;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.helper.sign30Day.Sign30DayUtil;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.SpDataStoreUtils;

import rxhttp.RxHttp;

public class NewUserGiftUtil {

    /**
     * Blocks overlapping claim requests. It is cleared on both success and error.
     */
    private boolean isLoading;

    private static final String SP_NEW_USER_SHOW_TIME = "SP_NEW_USER_SHOW_TIME";
    /**
     * 24小时的毫秒数
     */
    private static final long DAY = 1000 * 60 * 60 * 24;
    private static final String SP_NEW_USER_TIME = "SP_NEW_USER_TIME";
    /**
     * Counts reader-type calls to handleReader and is never reset here. Calls one through four
     * return early; from the fifth call on, the time check runs.
     */
    private int time = 0;
    private int show;
    private int type;
    private static NewUserGiftUtil instance;
    private static final int MAX_TIME = 5;

    public static final int TYPE_MAIN = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_READER = 2;
    public static final int TYPE_HELP = 3;
    public static final int TYPE_LUCKY_TURNTABLE = 4;

    public static NewUserGiftUtil getInstance() {
        if (instance == null) {
            synchronized (NewUserGiftUtil.class) {
                if (instance == null) {
                    instance = new NewUserGiftUtil();
                }
            }
        }
        return instance;
    }

    private NewUserGiftUtil() {
        // Restores the flag from storage. setShow writes the same value back.
        setShow(SpDataStoreUtils.get().getInt("KEY_NEW_USER_GIFT", 0));
    }

    public void showNoLoginNewUserGiftDialog() {
        // Without a gift bean in the config, no dialog is scheduled.
        if (SystemConfigUtils.config.newerUserGiftBean == null) {
            return;
        }
        // The dialog is posted 200 ms later, and the activity is looked up when the task runs.
        // buildAndShow drops the dialog if that activity is null.
        App.getHandler().postDelayed(() -> {
            FragmentActivity currentActivity = ActivityManager.getActivityManager().currentUnFinishActivity();
            NewUserGiftDialog.buildAndShow(currentActivity, SystemConfigUtils.config.newerUserGiftBean, false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.go(view.getContext());
                }
            }, view -> {
                // The first-show time is recorded only on the first close; later closes keep the
                // original value.
                if (SpDataStoreUtils.get().getLong(SP_NEW_USER_SHOW_TIME, 0L) == 0L) {
                    SpDataStoreUtils.get().putLong(SP_NEW_USER_SHOW_TIME, System.currentTimeMillis());
                }
                // The next allowed show is set to now plus 24 hours. For example, closing at time
                // T blocks the handle methods until T + 1 day.
                SpDataStoreUtils.get().putLong(SP_NEW_USER_TIME, System.currentTimeMillis() + DAY);
                Sign30DayUtil.show(currentActivity);
            });
        }, 200);
    }

    private void showLoginNewUserGiftDialog(NewUserGiftBean bean) {
        if (SystemConfigUtils.config.newerUserGiftBean == null) {
            return;
        }
        App.getHandler().postDelayed(() -> {
            FragmentActivity currentActivity = ActivityManager.getActivityManager().currentUnFinishActivity();
            // The dialog shows the config's gift bean. The claimed bean from the server is used
            // only for the interstitial decision.
            NewUserGiftDialog.buildAndShow(currentActivity, SystemConfigUtils.config.newerUserGiftBean, true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When withdraw is allowed, the withdraw screen opens with a marker set for
                    // the sign flow; otherwise the sign screen opens. Either way, the interstitial
                    // decision follows.
                    if (isAllowWithdraw()) {
                        Sign30DayUtil.setIsGoWithdraw(true);
                        WithdrawActivity.go(view.getContext());
                    } else {
                        Sign30DayUtil.show(currentActivity);
                    }
                    onShowInsert(currentActivity, bean);
                }
            }, view -> {
                Sign30DayUtil.show(currentActivity);
                onShowInsert(currentActivity, bean);
            });
        }, 200);
    }

    private void onShowInsert(FragmentActivity currentActivity, NewUserGiftBean bean) {
        // Shows an interstitial when the manager accepts this bean, and otherwise a forced plaque
        // with "award".
        if (AppInsertScreenManager.getInstance().isShowPlaque(bean)) {
            AppInsertScreenManager.getInstance().showInsertAd(currentActivity, "TASK_INTERSTITIAL_NEWUSER", bean);
        } else {
            ForcedPlaqueManager.getInstance().showPlaque("award");
        }
    }

    /**
     * Every change is written to storage, so the flag survives restarts.
     */
    public void setShow(int show) {
        this.show = show;
        SpDataStoreUtils.get().putInt("KEY_NEW_USER_GIFT", show);
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNewUser() {
        return show == 1;
    }

    private boolean isCommon() {
        return isNewUser() && !SystemConfigUtils.isReviewMode();
    }

    public boolean handleMain() {
        if (!isCommon()) return false;
        if (type != TYPE_MAIN) return false;
        // Returns true whenever the dialog was scheduled, even if it is later dropped because no
        // activity is available.
        if (!isExceedTime()) return false;
        showNoLoginNewUserGiftDialog();
        return true;
    }

    public void handleVideo() {
        if (!isCommon()) return;
        if (type != TYPE_VIDEO) return;
        if (!isExceedTime()) return;
        showNoLoginNewUserGiftDialog();
    }

    public void handleReader() {
        if (!isCommon()) return;
        if (type != TYPE_READER) return;
        time++;
        if (time < MAX_TIME) return;
        if (!isExceedTime()) return;
        showNoLoginNewUserGiftDialog();
    }

    /**
     * Once more than 3 days have passed since the first recorded show, this always returns false.
     * With no show recorded (0), that limit does not apply. Otherwise it returns true once now
     * reaches the stored next time. For example, after a first close at T: T + 12 h gives false, T
     * + 25 h gives true, and T + 3 days + 1 ms gives false.
     */
    private boolean isExceedTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long showTime = SpDataStoreUtils.get().getLong(SP_NEW_USER_SHOW_TIME);
        // 当前时间大于时间弹窗3天+不等于首次不限制弹窗
        if (currentTimeMillis > showTime + (DAY * 3) && showTime != 0) {
            return false;
        }
        return currentTimeMillis <= 0 || currentTimeMillis >= SpDataStoreUtils.get().getLong(SP_NEW_USER_TIME);
    }

    public boolean isAllowWithdraw() {
        // Each null check guards the next field access, and only is_withdraw equal to 1 allows
        // withdraw.
        return SystemConfigUtils.config != null && SystemConfigUtils.config.newerUserGiftBean != null && SystemConfigUtils.config.newerUserGiftBean.is_withdraw == 1;
    }

    public void requestNewGift() {
        if (!isCommon()) return;
        // The user info must flag the gift popup with 1 before any request is made.
        if (UserInfoHelper.getUserInfoBean().is_popup_new_gift != 1) return;
        if (isLoading) return;
        isLoading = true;
        RxHttp.get(Url.USER_RECEIVE_NEW_GIFT)
                .asResponse(NewUserGiftBean.class)
                .subscribe(userGiftBean -> {
                    //弹出领取成功弹窗
                    showLoginNewUserGiftDialog(userGiftBean);
                    UserInfoHelper.requestUserInfo();
                    // Clearing the flag makes isCommon false, which ends all later gift prompts
                    // and claims.
                    getInstance().setShow(0);
                    isLoading = false;
                }, (OnError) error -> {
                    // On error, only the loading flag is cleared, so a later call can try again.
                    isLoading = false;
                });
    }
}
