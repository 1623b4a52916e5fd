/*
 * Decides whether the server offers a newer version and shows the update dialog. Both public
 * methods read UpdateInfo from SystemConfigUtils.config through getUpdateInfo, and no config
 * counts as no update. compareVersion orders dotted version strings numerically.
 */
package com.ralbetra.ay.update;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.qr.common.util.CommonUtils;
import com.qr.common.widget.PromptDialog;
import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.utils.SystemUtils;

/**
 * App updates, from the UpdateInfo of the server's config: an update is there when its version is
 * newer than the installed one.
 */
public class UpdateHelper {

    /**
     * @param showLatestTip true: say so in a toast when the installed version is the latest
     */
    public static boolean isUpdate(boolean showLatestTip) {
        UpdateInfo info = getUpdateInfo();
        // A missing config or updateInfo short-circuits to false before any comparison.
        boolean update = info != null
                && compareVersion(info.version, CommonUtils.getVersionName(App.getInstance())) > 0;
        if (!update && showLatestTip) {
            ToastUtils.show(R.string.update_latest_version_toast);
        }
        return update;
    }

    /**
     * Shows the update's title and notes; the button opens the app's store page.
     */
    public static void buildAndShow(FragmentActivity activity) {
        UpdateInfo info = getUpdateInfo();
        if (info == null) {
            return;
        }
        // An empty server title falls back to the localized default title.
        String title = TextUtils.isEmpty(info.title) ? activity.getString(R.string.update_dialog_title) : info.title;
        PromptDialog.buildAndShowWithdraw(activity, title, info.info, activity.getString(R.string.update_dialog_btn),
                true, PromptDialog.DialogBtnType.SINGLE, v -> SystemUtils.goMarket(activity));
    }

    private static UpdateInfo getUpdateInfo() {
        return SystemConfigUtils.config == null ? null : SystemConfigUtils.config.updateInfo;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.0.10" is newer than "1.0.9"); a
     * missing or non-numeric part counts as 0.
     */
    static int compareVersion(String a, String b) {
        // A null version becomes an empty array, so every part reads as 0. compareVersion(null,
        // "0.0") therefore returns 0.
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        // The shorter list is padded with 0s. "1.2" equals "1.2.0", and "1.2" against "1.2.1"
        // gives -1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Non-digits are stripped first, so "2-beta" reads as 2. A part with no digits becomes
            // "" and parseInt throws, as does a number too large for an int; both are caught as 0.
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
