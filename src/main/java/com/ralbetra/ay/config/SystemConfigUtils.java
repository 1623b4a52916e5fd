/*
 * Keeps the app-wide system config in the static field config. The static initializer restores the
 * last saved JSON from SpDataStoreUtils, or builds a default when none is saved or it fails to
 * parse. request() then fetches a fresh config and replaces the in-memory copy. It also pushes the
 * banner close time and money rules onward, and saves the new JSON for the next launch. Because
 * createDefault reads App.getInstance(), the class must not be first touched before the App
 * instance exists.
 */
package com.ralbetra.ay.config;

import android.text.TextUtils;

import com.ralbetra.ay.App;
import com.ralbetra.ay.helper.share.ShareInfo;
import com.ralbetra.ay.update.UpdateInfo;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.CommonUtils;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.SpDataStoreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.cahce.CacheMode;

public class SystemConfigUtils {
    private static final String KEY = "ralbetra_system_config";
    public static SystemConfigInfo config;

    static {
        // The empty-string default marks that nothing has been saved yet.
        String value = SpDataStoreUtils.get().getString(KEY, "");

        if (TextUtils.isEmpty(value)) {
            createDefault();

        } else {
            try {
                // Corrupt saved JSON throws here and drops to the default config.
                config = GsonConvert.fromJson(value, SystemConfigInfo.class);
            } catch (Exception e) {
                createDefault();
            }
        }
        // The cached config's money rules apply until request() answers; the default has none.
        MoneyRatioUtils.listConvertMap(config.moneyFormatList);
    }

    private static void createDefault() {
        config = new SystemConfigInfo();
        config.isReview = 0;


        //创建默认的配置信息 包括更新信息
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.title = "";
        updateInfo.info = "";
        // The default update info reports the installed version name, so it describes the running
        // build.
        updateInfo.version = CommonUtils.getVersionName(App.getInstance());

        config.updateInfo = updateInfo;
    }

    /**
     * 审核模式，当前固定关闭
     */
    public static boolean isReviewMode(){
        // Always false whatever the server sends; isReviewModeSimple is the getter that reads
        // is_review.
        return false;
    }
    /**
     * 是否为审核模式，由服务端配置 is_review 决定
     */
    public static boolean isReviewModeSimple() {
        // Only an exact 1 counts as review mode.
        return config == null ? false : config.isReview == 1;
    }

    public static String getOnlineServiceUrl() {
        return config == null ? null : config.onlineServiceUrl;
    }

    public static String getOnlineServiceNumb() {
        return config == null ? null : config.onlineServiceNumb;
    }

    public static ShareInfo getShareData() {
        return config == null ? null : config.shareData;
    }
    public static List<ShareInfo> getShareArrData() {
        return config == null ? null : config.shareDataArr;
    }

    public static boolean isShowOurVideo() {
        return config == null ? false : 1 == config.showOurVideo;
    }

    public static String getKefuUrl() {
        // These getters return "" when config is null, while the online service getters above
        // return null.
        return config == null ? "" : config.kefuUrl;
    }

    public static String getKefuEmail() {
        return config == null ? "" : config.kefuEmail;
    }

    public static String getVipExchangeUrl() {
        return config == null ? "" : config.vipExchangeUrl;
    }

    public static void request() {
        // ONLY_NETWORK skips the HTTP cache; the only fallback is the copy saved under KEY.
        RxHttp.get(Url.SYSTEM_CONFIG)
                .setCacheMode(CacheMode.ONLY_NETWORK)
                .asResponse(SystemConfigInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {


                    // A null response leaves the current config and money rules as they were.
                    if (config != null) {
                        Logger.json(GsonConvert.toJson(config));
                        // The lambda parameter shadows the field, hence the class-qualified
                        // assignment.
                        SystemConfigUtils.config = config;
                        AdLoadUtil.setBannerClose(config.bannerClose);

                        // An empty money_format_list keeps the old rules, since listConvertMap
                        // returns early on it.
                        MoneyRatioUtils.listConvertMap(SystemConfigUtils.config.moneyFormatList);
                        try {
                            SpDataStoreUtils.get()
                                    .putString(KEY,
                                            GsonConvert.toJson(SystemConfigUtils.config));
                        } catch (Exception e) {
                            // If saving fails, the in-memory config is swapped for the default.
                            // The money rules and banner close time already applied from the
                            // response stay.
                            createDefault();
                        }

                    }
                }, (OnError) error -> {
                    // The cached or default config stays.
                });

    }
}
