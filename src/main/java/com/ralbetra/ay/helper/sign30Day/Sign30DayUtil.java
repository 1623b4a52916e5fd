/*
 * Decides whether to show the 30-day check-in dialog, allowing it once per day and three times in
 * all through a stored date and count. show skips review mode, guests and users who have already
 * signed. handleWithdrawBack retries show once after setIsGoWithdraw(true).
 */
package com.ralbetra.ay.helper.sign30Day;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.qr.common.util.SpDataStoreUtils;
import com.qr.common.util.TimeUtils;

public class Sign30DayUtil {
    private static final String KEY_COUNT = "sign30dayutil_count";
    private static final String KEY_DATE = "sign30dayutil_date";
    private static final int MAX_COUNT = 3;
    /**
     * Armed by setIsGoWithdraw(true) and cleared by the first handleWithdrawBack that sees it, so
     * each arming gives at most one retry.
     */
    private static boolean isGoWithdraw;


    public static void setIsGoWithdraw(boolean isGoWithdraw) {
        Sign30DayUtil.isGoWithdraw = isGoWithdraw;
    }

    public static boolean show(Context context) {

        if (SystemConfigUtils.isReviewMode() || UserInfoHelper.isGuestLogin() || UserInfoHelper.isSign()) {
            return false;
        }
        String today = TimeUtils.getToday();
        String storeDate = SpDataStoreUtils.get().getString(KEY_DATE, "");
        if (today.equals(storeDate)) {
            return false;
        }

        int count = SpDataStoreUtils.get().getInt(KEY_COUNT, 0);

        if (count >= MAX_COUNT) {
            return false;
        }

        // Count and date are saved before the dialog opens; e.g. a stored count of 2 becomes 3
        // here, and later calls then stop at the MAX_COUNT check.
        SpDataStoreUtils.get().putInt(KEY_COUNT, count + 1);
        SpDataStoreUtils.get().putString(KEY_DATE, today);

        Sign30DayDialog.buildAndShow((FragmentActivity) context);
        return true;
    }

    public static void handleWithdrawBack(Context context) {
        if (isGoWithdraw) {
            isGoWithdraw = false;
            show(context);
        }
    }
}
