/*
 * Builds the header map that describes this device, user and install, which the bridge sends to
 * the page as JSON.
 */
package com.ralbetra.ay.web;

import android.content.Context;
import android.os.Build;

import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.ralbetra.ay.utils.IPInfoUtils;
import com.ralbetra.ay.utils.SystemUtils;
import com.ralbetra.ay.utils.WalleUtil;
import com.qr.common.util.CommonUtils;
import com.qr.common.util.GoogleAdId;
import com.qr.common.util.LanguageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class QrRequestHeader {

    /**
     * Each call reads every source afresh into a new map. ct-language-user is added only when
     * cached user info exists, while every other entry is always put; because HashMap accepts null
     * values, a source that returns null leaves a null entry instead of failing. The Android ID is
     * upper-cased for ct-uuid, and ct-timezone holds the default zone ID.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>(15);
        headers.put("ct-client", "android");
        headers.put("ct-uuid", CommonUtils.getAndroidID(context).toUpperCase());
        headers.put("ct-language", String.valueOf(LanguageUtil.getLanguageCodeConvertInt()));
        if (UserInfoHelper.getUserInfoBean() != null) {
            headers.put("ct-language-user", String.valueOf(UserInfoHelper.getUserInfoBean().language));
        }
        headers.put("ct-timezone", TimeZone.getDefault().getID());
        headers.put("ct-token", UserInfoHelper.getAuthToken());
        headers.put("ct-version", CommonUtils.getVersionName(context));
        headers.put("ct-sex", String.valueOf(UserInfoHelper.getSex()));
        headers.put("ct-model", Build.MODEL);
        headers.put("ct-simulator", SystemUtils.isSimulator());
        headers.put("ct-adid", GoogleAdId.getAdid());
        //头部展示推广渠道字段 ct-market-name
        headers.put("ct-market-name", WalleUtil.get().getMarketName());
        headers.put("ct-share-stamp", ClipBoardUtils.getCopyShareStamp());
        headers.put("ct-share-text", ClipBoardUtils.getCopyShareText());
        headers.put("ct-rid", SystemUtils.getInviteId());

        headers.put("ct-wechat-install", String.valueOf(LanguageUtil.getWechatInstall()));
        headers.put("ct-system-language", LanguageUtil.getSystemLanguageCode());
        headers.put("ct-system-region", LanguageUtil.getSystemRegionCode());

        headers.put("ct-ipinfo", IPInfoUtils.getIpInfo());

        return headers;
    }

}
