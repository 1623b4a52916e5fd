/*
 * Gson model of the server's system config response. SystemConfigUtils keeps one instance in
 * memory and saves it as JSON. Its getters treat the int flags isReview and showOurVideo as on
 * only when they equal 1. bannerClose goes to AdLoadUtil, and moneyFormatList feeds
 * MoneyRatioUtils.
 */
package com.ralbetra.ay.config;

import com.ralbetra.ay.helper.newUserGift.NewUserGiftBean;
import com.ralbetra.ay.helper.share.ShareInfo;
import com.ralbetra.ay.update.UpdateInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qr.common.base.IBaseInfo;

import java.util.List;

public class SystemConfigInfo implements IBaseInfo {
    /**
     * youtube config
     */
    @SerializedName("youtube_config")
    public YoutubeConfigInfo youtubeConfig;

    //更新信息
    @SerializedName("update")
    @Expose
    public UpdateInfo updateInfo;

    /**
     * 视频缓存时间
     */
    @SerializedName("video_cache_time")
    public int videoCacheTime;

    /**
     * newer user gift
     */
    @SerializedName("newer_user_gift")
    public NewUserGiftBean newerUserGiftBean;

    /**
     * 是否开启新手引导
     */
    public int guide;

    /**
     * 首页的新人礼包广告是否开启
     */
    @SerializedName("newcomer_open")
    @Expose
    public int newcomerOpen;
    /**
     * Invitation link
     */
    public String invite_url;
    /**
     * 分享信息
     */
    @SerializedName("share_data")
    public ShareInfo shareData;
    /**
     * 多个分享信息
     */
    @SerializedName("share_data_arr")
    public List<ShareInfo> shareDataArr;
    /**
     * 是否强制更新
     */
    @SerializedName("force_up")
    @Expose
    public int forceUp;
    /**
     * 桌面广告
     */
    @SerializedName("hot_ad")
    public int hotAd;
    /**
     * vip兑换链接
     */
    @SerializedName("vip_exchange_url")
    public String vipExchangeUrl;
    /**
     * 在线客服的消息消息
     */
    @SerializedName("online_service_numb")
    public String onlineServiceNumb;
    /**
     * 在线客服
     */
    @SerializedName("online_service_url")
    @Expose
    public String onlineServiceUrl;
    //是否开启审核模式
    @SerializedName("is_review")
    @Expose
    public int isReview;
    /**
     * 是否在启动页显示广告
     */
    @SerializedName("ad_open_screen")
    public int adOpenScreen;

    @SerializedName("page_num")
    @Expose
    public int pageNum;

    /**
     * 钱包页面顶部广告
     */
    public int wallet_top_ad;

    /**
     * 商业广告的关闭时间
     */
    @SerializedName("banner_close")
    public int bannerClose;

    /**
     * 是否展示我方广告视频
     */
    @SerializedName("show_our_video")
    public int showOurVideo;

    /**
     * 帮助页面跳转到官网
     */
    @SerializedName("help_active_url")
    public String helpActiveUrl;


    /**
     * 客服地址
     */
    @SerializedName("kefu_url")
    public String kefuUrl;
    /**
     * 客服邮箱地址
     */
    @SerializedName("kefu_email")
    public String kefuEmail;
    /**
     * 货币比率数据
     */
    @SerializedName("money_format_list")
    public List<CashFormatRule> moneyFormatList;


}
