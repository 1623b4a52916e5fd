/*
 * Holds the server endpoint addresses as static strings, built when the class is initialized. The
 * base host is read from the system property api.host, with a built-in fallback. Six version
 * prefixes are derived from that host, and each endpoint joins one prefix to a path, so the
 * version each endpoint uses is fixed here. A separate property, ip.api, overrides the address
 * used for the IP lookup.
 */
package com.qr.common.net;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Url {
    //IP API
    public static final String IP_API = System.getProperty("ip.api", "http://ip-api.com/json/?fields=country,countryCode,region,query");

    // Not final, but the prefixes below copy its value during static initialization, so assigning
    // HOST later changes none of them. It must end with a slash because v1 and the other versions
    // are appended directly: host H/ gives H/v1.
    public static String HOST = System.getProperty("api.host", "https://api.app.example/");
    // Static fields initialize in source order, so these already see HOST. The endpoints built
    // from them are also computed when the class loads, not inlined by the compiler.
    public static String API_V1 = HOST + "v1";
    public static String API_V105 = HOST + "v105";
    public static String API_V108 = HOST + "v108";
    public static String API_V110 = HOST + "v110";
    public static String API_V112 = HOST + "v112";
    public static String API_V114 = HOST + "v114";
    // These three are compile-time constants, so other classes get the values copied in when
    // compiled, and the host property does not affect them.
    public static final String USER_XY_URL = "https://www.app.example/user_agreement.html";
    public static final String YSZC_URL = "https://www.app.example/privacy_policy.html";
    public static final String WEB_UP_CASH_ACCOUNT = "https://web.app.example/user/up_cash_account";

    //    User Auth
    public static final String TEST_UID = HOST + "v1/test/get_token";
    /**
     * 我的我的主页接口
     */
    public static final String SYSTEM_MY_CENTER = API_V105 + "/system/my_center";

    // Uses v105. The mandatory variant on the next line is the only endpoint that uses v114, so
    // the path alone does not decide the version.
    public static final String SYSTEM_GET_PLAQUE_CONFIG = API_V105 + "/system/get_plaque_config";

    public static final String SYSTEM_GET_MANDATORY_PLAQUE_CONFIG = API_V114 + "/system/get_mandatory_plaque_config";
    public static final String SYSTEM_CONFIG = API_V1 + "/system/get_update_config";
    public static final String SYSTEM_VERSION_CONFIG = API_V105 + "/system/get_version_config";
    // Despite the 109 in its name, this endpoint uses the v1 prefix.
    public static final String SYSTEM_ADS_109 = API_V1 + "/system/get_ad_config";
    public static final String SYSTEM_INSTALL_REPORT = API_V1 + "/system/install_report";
    public static final String ACTIVE_CONFIG = API_V1 + "/system/active_config";
    // The push-token path sits under /firebase but still uses the v1 prefix.
    public static final String USER_PUSH_TOKEN = API_V1 + "/firebase/user_to_token";

    public static final String SYSTEM_ACTIVE_LINKAGE = API_V1 + "/system/active_linkage";
    // The /tj paths below all use v1, except REPORT_VIDEO_PLAQUE, which uses v105.
    public static final String REPORT_AD = API_V1 + "/tj/ad_report";
    public static final String REPORT_FIRST_AD = API_V1 + "/tj/video_adv_report";
    public static final String REPORT_VIDEO_AD = API_V1 + "/tj/report_video";
    public static final String REPORT_BANNER_AD = API_V1 + "/tj/slide_active_tj";
    public static final String REPORT_USE_VIDEO_TIME = API_V1 + "/tj/report_use_video_time";
    public static final String REPORT_VIDEO_REPORT = API_V1 + "/tj/video_report";

    public static final String REPORT_VIDEO_PLAQUE = API_V105 + "/tj/report_video_plaque";

    /**
     * 宝箱统计
     */
    public static final String CHEST_PVUV = API_V1 + "/chest/chest_pvuv";

    public static final String VIDEO_GET_CATE = API_V1 + "/video/get_cate";
    public static final String VIDEO_LIST = API_V1 + "/video/list_video";
    public static final String VIDEO_INFO = API_V1 + "/video/video_info";
    public static final String VIDEO_LIKE = API_V1 + "/video/video_like";
    public static final String VIDEO_TAGS_CATE_VIDEO = API_V1 + "/video/tags_cate_video";
    //    用户登陆
    public static final String SYS_CHANNEL = API_V1 + "/login/syc_channel";
    public static final String PHONE_LOGIN = API_V1 + "/login/mobile";
    public static final String FACEBOOK_LOGIN = API_V1 + "/login/facebook";
    public static final String GOOGLE_LOGIN = API_V1 + "/login/google";
    public static final String YK_LOGIN = API_V1 + "/login/guest";

    public static final String ME_INFO = API_V1 + "/me/info";
    public static final String FEED_BACK_SUBMIT_REPORT = API_V1 + "/feedback/submit_report";
    public static final String FEED_BACK_GET_REPORT_LIST = API_V1 + "/feedback/get_report_list";
    //    获取提现账户列表
    public static final String GET_USER_ACCOUNT_LIST = API_V1 + "/me/get_user_account_list";

    // -------------------------------------------BBS----------------------------------
    //完成编辑用户信息
    public static final String BBS_USER_EDIT_USER = API_V1 + "/user/save_user";

    //--------------------------------消息--------------------------------------
    public static final String USER_MESSAGE = API_V1 + "/me/message";
    // The message endpoints live under /me on v1 and differ only in their last segment.
    public static final String USER_MESSAGE_HAS_SEE = API_V1 + "/me/message_has_see";
    public static final String USER_MESSAGE_INFO = API_V1 + "/me/message_info";
    public static final String USER_GET_MESS_CHEST_NUM = API_V1 + "/me/get_mess_chest_num";

    //------------------------------用户信息--------------------------------
    public static final String USER_SAVE_USER = API_V1 + "/user/save_user";
    public static final String USER_RECEIVE_NEW_GIFT = API_V1 + "/user/receive_new_gift";
    public static final String USER_INVITE_CODE = API_V1 + "/user/invite_code";
    //邀请排行榜接口
    public static final String SHOW_INVITE_RANK_REWARD = API_V1 + "/user/show_invite_rank_reward";
    // This endpoint and USER_WALLET_SETTING use v110, while their neighbours use v1.
    public static final String USER_WITHDRAWAL_NOTICE = API_V110 + "/user/withdrawal_notice";
    public static final String GET_USER_VIDEO = API_V1 + "/me/get_user_video";
    public static final String USER_WALLET_SETTING = API_V110 + "/task/wallet_setting";
    public static final String USER_GET_SLIDE_WALLET = API_V1 + "/system/get_slide_wallet";

    //-------------------------------宝箱---------------------------------
    public static final String USER_GET_CHEST_REWARDS = API_V1 + "/chest/get_chest_rewards";
    // The chest endpoints use v1, the same prefix as CHEST_PVUV above.
    public static final String USER_GET_CHEST_INFO = API_V1 + "/chest/get_chest_info";
    public static final String USER_RECEIVE_CHEST = API_V1 + "/chest/receive_chest";

    //-------------------------------提现相关---------------------------------
    //用户金币提现
    public static final String USER_GOLD_WITHDRAWAL = API_V1 + "/userwithdraw/gold_withdrawal";
    //用户提现接口（普通提现接口）
    public static final String USER_APPLY_WITHDRAWAL1 = API_V1 + "/userwithdraw/apply_withdrawal";
    //提现广告位接口
    public static final String USER_GET_WITHDRAWAL_AD = API_V1 + "/userwithdraw/get_withdrawal_ad";
    //签到及金币
    public static final String SIGN_DATA = API_V1 + "/user/sign_data";
    public static final String USER_SIGN = API_V1 + "/user/sign";
    public static final String ACCOUNT_LOG = API_V1 + "/me/account_log";
    public static final String ME_COIN_TOTAL = API_V1 + "/me/coin_total";
    //用户任务模块
    public static final String TASK_START_SHOW = API_V1 + "/task/start_show";
    public static final String TASK_GET_REWARD = API_V1 + "/task/get_reward";
    public static final String TASK_REWARD_PRODUCT = API_V1 + "/task/reward_product";
    public static final String DOWNLOAD_START_SHOW = API_V1 + "/task/download_start_show";
    public static final String DOWNLOAD_REWARD = API_V1 + "/task/download_reward";
    // Uses v105, unlike the other task paths above it, which use v1.
    public static final String GET_REWARD_PLAQUE = API_V105 + "/task/get_reward_plaque";

    //-------------礼包--------------
    public static final String DAILY_PLAQUE_START = API_V108 + "/task/daily_plaque_start";
    //领取礼包奖励
    public static final String GET_REWARD_DAILY_PLAQUE = API_V108 + "/task/get_reward_daily_plaque";

    //----------------互动广告----------------------
    public static final String TASK_INTERACTIVE_AD = API_V112 + "/task/interactive_ad";
    // Both interactive ad paths use v112, and no other endpoint uses API_V112.
    public static final String TASK_INTERACTIVE_AD_REWARD = API_V112 + "/task/interactive_ad_reward";


    //-------------------------------助力宝箱---------------------------------

    public static final String POWER_DRAW_FIRST_DATA = API_V1 + "/powerdraw/first_data";
    // The powerdraw endpoints all use v1 and differ only in their last path segment.
    public static final String POWER_DRAW_INITIAL_DATA = API_V1 + "/powerdraw/initial_data";
    public static final String POWER_DRAW_GET_ACTIVITY_DATA = API_V1 + "/powerdraw/get_activity_data";
    public static final String POWER_DRAW_LOTTERY = API_V1 + "/powerdraw/lottery";
    public static final String POWER_DRAW_GET_USER_HELP = API_V1 + "/powerdraw/get_user_help";
    public static final String POWER_DRAW_RECEIVE_DRAW_NUM = API_V1 + "/powerdraw/receive_draw_num";
    public static final String POWER_DRAW_USER_HELP = API_V1 + "/powerdraw/user_help";
    public static final String POWER_DRAW_GET_RECEIVE_RECORD = API_V1 + "/powerdraw/get_receive_record";
    public static final String POWER_DRAW_GET_LOTTERY_RECORD = API_V1 + "/powerdraw/get_lottery_record";
    public static final String POWER_DRAW_GET_HELP_RECORD = API_V1 + "/powerdraw/get_help_record";
    public static final String POWER_DRAW_SHARE_TJ = API_V1 + "/powerdraw/share_tj";
    public static final String POWER_DRAW_RECEIVE_REWARD = API_V1 + "/powerdraw/receive_reward";
    // Its path ends in tj_error, not first_data.
    public static final String POWER_DRAW_FIRST_DATA_ERROR = API_V1 + "/powerdraw/tj_error";

    //---------------------------------彩票 刮刮卡--------------------------------
    public static final String SCRATCH_CARD_LIST = API_V1 + "/scratch/card_list";
    // The scratch group shares the v1 prefix. Its active_linkage path has the same last segment as
    // SYSTEM_ACTIVE_LINKAGE, but under a different parent segment.
    public static final String SCRATCH_CARD_ACTIVE_LINKAGE = API_V1 + "/scratch/active_linkage";
    public static final String SCRATCH_CARD_GET_CARD_INFO = API_V1 + "/scratch/get_card_info";
    public static final String SCRATCH_CARD_SCRATCH = API_V1 + "/scratch/scratch";
    public static final String SCRATCH_CARD_SCRATCH_REWARD_PRODUCT = API_V1 + "/scratch/scratch_reward_product";
    public static final String SCRATCH_CARD_RECEIVE_GIFT_BAG = API_V1 + "/scratch/receive_gift_bag";

    //----------------------------吹泡泡---------------------------------
    public static final String BUBBLE_LIST = API_V1 + "/bubble/bubble_list";
    // The bubble endpoints, like most here, are built on API_V1 and so follow the api.host
    // property.
    public static final String GET_BUBBLE_REWARDS = API_V1 + "/bubble/get_bubble_rewards";
    public static final String BUBBLE_REWARD_PRODUCT = API_V1 + "/bubble/bubble_reward_product";



}
