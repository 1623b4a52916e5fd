/*
 * Bridges JavaScript in a WebView page to native screens, sharing, ads, rewards and user data for
 * the AppCompatActivity it is built with. Each @JavascriptInterface method is called on the
 * WebView's bridge thread, so most of them post their work to App.getHandler() and first check
 * that the activity is still alive. Requests the host must handle, such as banners, reload and
 * back blocking, go to the OnJsListener set by setOnJsListener. Results go back to the page as
 * "javascript:" URLs loaded into the WebView given to setWebView, so no answer reaches the page
 * until the host has called setWebView.
 */
package com.ralbetra.ay.web;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.share.InviteDialog;
import com.ralbetra.ay.helper.share.InviteHelpDialog;
import com.ralbetra.ay.helper.share.InviteQrCodeDialog;
import com.ralbetra.ay.helper.share.ShareDialog;
import com.ralbetra.ay.helper.share.ShareHelper;
import com.ralbetra.ay.helper.share.ShareInfo;
import com.ralbetra.ay.helper.share.ShareType;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.module.wallet.WalletOpenUtil;
import com.ralbetra.ay.module.wallet.WelfareTaskHelper;
import com.ralbetra.ay.module.wallet.dialog.CommonRewardDialog;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.ralbetra.ay.module.wallet.entity.TaskRequestManager;
import com.ralbetra.ay.module.withdraw.WithdrawRecordActivity;
import com.ralbetra.ay.utils.SickAdUtil;
import com.ralbetra.ay.utils.SystemUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.LanguageUtil;
import com.qr.common.util.OnClickUtils;

import java.math.BigDecimal;

public class AndroidInterface {
    public static final String JS_NAME = "indonesia";

    /**
     * Receives the page requests the host handles; every use is null-checked, so while this is
     * unset those requests are dropped.
     */
    private OnJsListener listener;
    private AppCompatActivity context;
    private ShareHelper helper;
    /**
     * Target for every answer sent back to the page; each method that answers skips the answer
     * while this is null.
     */
    private WebView webView;
    private WelfareTaskHelper taskHelper;
    /**
     * Counts the non-double reward dialogs shown by this instance and is never reset; the count is
     * handed to SickAdUtil when such a dialog closes, together with the page's adType and
     * adInterval.
     */
    private int rewardDialogCount = 0;

    public void setOnJsListener(OnJsListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the share and welfare-task helpers once, bound to the same activity that every bridge
     * call later uses.
     */
    public AndroidInterface(AppCompatActivity context) {
        this.context = context;
        helper = new ShareHelper();
        taskHelper = new WelfareTaskHelper(context);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * The host hands its activity results on, so the share helper's Facebook callbacks run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void callShare(String shareUrl) {
        // The work is posted because bridge methods run off the UI thread; a destroyed activity or
        // an empty URL ends the request with nothing shown.
        App.getHandler().post(() -> {
            if (context.isDestroyed()) {
                return;
            }
            if (TextUtils.isEmpty(shareUrl)) {
                return;
            }
            // The chosen share type and the raw URL reach the helper only after the user picks an
            // option in the dialog.
            ShareDialog.buildAndShow(context, type -> {
                if (helper != null) {
                    helper.share(type, context, shareUrl);
                }
            });
        });
    }

    @JavascriptInterface
    public void callPageObject(String slideBeanStr) {
        App.getHandler().post(() -> {
            if (context.isDestroyed()) {
                return;
            }

            if (TextUtils.isEmpty(slideBeanStr)) {
                return;
            }
            SlideInfo slideInfo = null;
            try {
                // On malformed JSON the error is only logged and slideInfo stays null, yet
                // clickBanner still runs and the page is finished afterwards in either case.
                slideInfo = GsonConvert.fromJson(slideBeanStr, SlideInfo.class);
            } catch (JsonSyntaxException e) {
                Logger.t("TAG").e("Slider 数据解析失败");
            }
            SlideHelper.clickBanner(context, slideInfo);
            closePage();
        });
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void callShareObject(String shareBeanStr) {
        App.getHandler().post(() -> {
            if (context.isDestroyed()) {
                return;
            }
            if (TextUtils.isEmpty(shareBeanStr)) {
                return;
            }
            ShareInfo shareBean = null;
            try {
                // A parse failure only logs; the dialog still appears, and a null ShareInfo is
                // what reaches helper.share.
                shareBean = GsonConvert.fromJson(shareBeanStr, ShareInfo.class);
            } catch (JsonSyntaxException e) {
                Logger.t("TAG").e("分享数据解析失败");
            }
            // Copied to an effectively final local so that the dialog lambda can capture it.
            ShareInfo finalShareBean = shareBean;
            ShareDialog.buildAndShow(context, type -> {
                if (helper != null) {
                    helper.share(type, context, finalShareBean);
                }
            });
        });
    }


    @JavascriptInterface
    public void callLoadTaskBox() {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
        });
    }

    @JavascriptInterface
    public void callReload() {
        // Unlike most bridge methods, this one has no finishing check, because the reload is left
        // entirely to the listener.
        App.getHandler().post(() -> {
            if (listener != null) {
                listener.jsReload();
            }
        });
    }

    /**
     * js 调用关闭当前页面
     */
    @JavascriptInterface
    public void callCloseCurrPage() {
        App.getHandler().post(() -> {
            closePage();
        });
    }


    @JavascriptInterface
    public void callOpenWindow(String url) {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            WebActivity.go(context, url);
        });
    }

    @JavascriptInterface
    public void callOpenWindowFull(String url) {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            // Same as callOpenWindow, but passes true as the extra argument to WebActivity.go.
            WebActivity.go(context, url, true);
        });
    }

    @JavascriptInterface
    public void callHome() {
        App.getHandler().post(() -> {
            // Uses the top activity from ActivityManager rather than this bridge's activity, so
            // the action targets whichever screen is in front.
            SlideHelper.toHome(ActivityManager.getActivityManager().getTopActivity());
        });
    }


    @JavascriptInterface
    public void callWelfare() {
        App.getHandler().post(() -> {
            WalletOpenUtil.open(ActivityManager.getActivityManager().getTopActivity());
        });
    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void callInviteDialog() {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            // In review mode invite requests are ignored; callHelpDialog and callInvite apply the
            // same gate.
            if (SystemConfigUtils.isReviewMode()) {
                return;
            }
            // Only the two-argument onShare forwards to the helper and the single-argument form
            // does nothing; the link callback opens the QR code dialog.
            InviteDialog.buildAndShow(context, new ShareDialog.OnShareListener() {
                @Override
                public void onShare(ShareType shareType, ShareInfo shareBean) {
                    if (helper != null) {
                        helper.share(shareType, context, shareBean);
                    }
                }

                @Override
                public void onShare(ShareType shareType) {
                }
            }, (link -> {
                InviteQrCodeDialog.buildAndShow(context, link);
            }));
        });
    }


    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void callHelpDialog(String share) {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            if (SystemConfigUtils.isReviewMode()) {
                return;
            }
            // Parsing and dialog creation share one try block, so bad JSON or any failure while
            // building the dialog only prints a stack trace and shows nothing.
            try {
                ShareInfo shareInfo = GsonConvert.fromJson(share, ShareInfo.class);
                InviteHelpDialog.buildAndShow(context, shareInfo, new ShareDialog.OnShareListener() {
                    @Override
                    public void onShare(ShareType shareType, ShareInfo shareBean) {
                        if (helper != null) {
                            helper.share(shareType, context, shareBean);
                        }
                    }

                    @Override
                    public void onShare(ShareType shareType) {
                    }
                }, (link -> {
                    InviteQrCodeDialog.buildAndShow(context, link);
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void callInvite() {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            if (SystemConfigUtils.isReviewMode()) {
                return;
            }
            SlideHelper.toInvite(ActivityManager.getActivityManager().getTopActivity());
        });
    }

    /**
     * 去登录页面的入口
     */
    @JavascriptInterface
    public void callLogin() {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            LoginActivity.webGoLogin(context);
        });
    }


    /**
     * 刷新用户信息
     */
    @JavascriptInterface
    public void callUserInfo() {
        // This one is not posted: the finishing check and the user-info request both run on the
        // bridge thread, and callAppReload behaves the same way.
        if (isRecovery()) {
            return;
        }
        UserInfoHelper.requestUserInfo();
    }

    /**
     * 刷新用户信息
     */
    @JavascriptInterface
    public void callAppReload() {
        if (isRecovery()) {
            return;
        }

        UserInfoHelper.requestUserInfo();
    }

    /**
     * 奖励弹出框
     * @param callbackJs    点击双倍是回调的method
     */

    @JavascriptInterface
    public void callRewardDialog(String rewardBeanStr, String callbackJs) {
        // The overloads differ in argument count, so the page may call callRewardDialog with two,
        // four or five arguments; the shorter forms pass adType 0, adInterval 0 and a null ad key.
        callRewardDialog(rewardBeanStr, callbackJs, 0, 0, null);
    }

    @JavascriptInterface
    public void callRewardDialog(String rewardBeanStr, String callbackJs, int adType, int adInterval) {
        callRewardDialog(rewardBeanStr, callbackJs, adType, adInterval, null);
    }

    /**
     * @param callbackJs    点击双倍后的回调
     * @param adInterval    第多少次展示广告
     */
    @JavascriptInterface
    public void callRewardDialog(String rewardBeanStr, String callbackJs, int adType, int adInterval, String adkey) {
        // The fast-click gate runs on the bridge thread before anything is posted, so a rapid
        // second call is dropped before it can add the reward a second time.
        if (OnClickUtils.isFastClick()) {
            return;
        }
        App.getHandler().post(() -> {
            // Both checks are made here because isRecovery, which showRewardDialog uses later,
            // does not test isDestroyed.
            if (context.isDestroyed() || context.isFinishing()) {
                return;
            }
            if (TextUtils.isEmpty(rewardBeanStr)) {
                return;
            }
            // Any failure aborts before the dialog appears, including an exception in the
            // BigDecimal sums from a null reward field or missing user info. Once
            // insertLocalCoinOrPhoneFragment has finished, though, the local balance stays raised
            // even if showing the dialog then fails.
            try {
                RewardBean rewardBean = GsonConvert.fromJson(rewardBeanStr, RewardBean.class);
                insertLocalCoinOrPhoneFragment(rewardBean); //先在本地累加奖励
                showRewardDialog(rewardBean, false, callbackJs, adType, adInterval, adkey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @JavascriptInterface
    public void callSickAd(int showAd) {
        // The one-argument form passes a null ad key, and the two-argument form forwards both
        // values to SickAdUtil unchanged.
        callSickAd(showAd, null);
    }

    @JavascriptInterface
    public void callSickAd(int showAd, String adKey) {
        App.getHandler().post(() -> {
            SickAdUtil.handleLoadAd(context, showAd, adKey, null);
        });
    }

    /**
     * Adds the reward to the cached user-info strings with BigDecimal so that decimal amounts add
     * exactly: coin "120.5" plus reward_coin "30" stores "150.5". reward_type "phone" adds
     * phone_fragment instead, and any other type changes nothing. Nothing here sends the new value
     * anywhere; only the cached bean changes.
     */
    private void insertLocalCoinOrPhoneFragment(RewardBean rewardBean) {

        if (TextUtils.equals("coin", rewardBean.reward_type)) {
            BigDecimal localCoin = new BigDecimal(UserInfoHelper.getUserInfoBean().coin);
            BigDecimal reward = new BigDecimal(rewardBean.reward_coin);
            BigDecimal current = localCoin.add(reward);
            UserInfoHelper.getUserInfoBean().coin = current.toString();
        } else if (TextUtils.equals("phone", rewardBean.reward_type)) {
            BigDecimal localCoin = new BigDecimal(UserInfoHelper.getUserInfoBean().phone_fragment);
            BigDecimal reward = new BigDecimal(rewardBean.phone_fragment);
            BigDecimal current = localCoin.add(reward);
            UserInfoHelper.getUserInfoBean().phone_fragment = current.toString();
        }
    }

    /**
     * Shows a reward dialog and wires up its two exits. The double button plays a rewarded video,
     * asks TaskRequestManager for the doubled reward, and shows that result in a second dialog
     * with isDouble true and zero ad settings. It then calls the page's callbackJs with no
     * arguments, so "onDouble" becomes "javascript:onDouble()". Closing a first dialog passes the
     * running count and the page's ad settings to SickAdUtil, and closing either kind then
     * requests the "award" plaque.
     */
    private void showRewardDialog(RewardBean bean, boolean isDouble, String callbackJs, int adType, int adInterval, String adkey) {
        // A null bean ends here, including a null value returned by the double request.
        if (bean == null) {
            return;
        }
        if (isRecovery()) {
            return;
        }
        // Double dialogs follow a dialog that was already counted, so they do not raise the count.
        if (!isDouble) {
            rewardDialogCount = rewardDialogCount + 1;
        }

        CommonRewardDialog.build("MONEY_JLFC_XXL_201", bean, isDouble)
                .setOnDoubleRewardClickListener(() -> {
                    AdLoadUtil.loadVideo(context, "MONEY_TYJL_VIDEO_201", bean.eventName, new QxADListener() {
                        @Override
                        public void onPlayComplete() {
                            TaskRequestManager.requestRewardDouble(context, bean, new ValueCallback<RewardBean>() {
                                @Override
                                public void onReceiveValue(RewardBean value) {
                                    //回调给js
                                    showRewardDialog(value, true, callbackJs, 0, 0, "");
                                    // The doubled dialog is shown before the page callback runs;
                                    // without a webView or a callback name, only the dialog
                                    // appears.
                                    if (webView != null && !TextUtils.isEmpty(callbackJs)) {
                                        String format = String.format("javascript:%s()", callbackJs);
                                        webView.loadUrl(format);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtils.show(App.getInstance().getString(R.string.common_video_load_error));
                        }
                    });
                })
                .setOnCloseClickListener(view -> {
                    if (!isDouble) { //不属于双倍奖励的弹窗
                        SickAdUtil.handleLoadAd(context, rewardDialogCount, adType, adInterval, adkey, null);
                    }

                    //展示插屏
                    ForcedPlaqueManager.getInstance().showPlaque("award");

                })
                .show(context.getSupportFragmentManager(), "JsRewardDialog");
    }


    @JavascriptInterface
    public void callGetUserInfo(String callbackJs) {
        // These guards run on the bridge thread before posting, so a missing WebView or callback
        // name drops the request at once.
        if (webView == null || TextUtils.isEmpty(callbackJs)) {
            return;
        }
        App.getHandler().post(() -> {
            try {
                // The user-info JSON is escaped and wrapped in single quotes, so the page receives
                // one string argument that it must parse itself; an exception, for example while
                // serialising, is printed and no callback runs.
                String format = String.format("javascript:%s('%s')", callbackJs, escapeJs(GsonConvert.toJson(UserInfoHelper.getUserInfoBean())));
                webView.loadUrl(format);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @JavascriptInterface
    public void callRequestHeaderInfo(String callbackJs) {
        if (webView == null || TextUtils.isEmpty(callbackJs)) {
            return;
        }
        App.getHandler().post(() -> {
            // Sends the map QrRequestHeader builds as a JSON string, escaped as in callGetUserInfo
            // but with no try block around it.
            String format = String.format("javascript:%s('%s')", callbackJs, escapeJs(GsonConvert.toJson(QrRequestHeader.getHeaders(App.getInstance()))));
            webView.loadUrl(format);
        });


    }

    /**
     * 转义后放入 js 单引号字符串
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // each backslash just added for a quote: the text a'b\c becomes a\'b\\c. String.valueOf
        // turns a null value into the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }


    /**
     * 播放奖励视频
     */
    @JavascriptInterface
    public void callRewardVideo(String callbackJs) {
        // Only this one-argument form has the fast-click gate; calls that pass a key or an event
        // name skip it.
        if (OnClickUtils.isFastClick()) {
            return;
        }

        callRewardVideo(callbackJs, null);

    }

    @JavascriptInterface
    public void callRewardVideo(String callbackJs, String key) {
        callRewardVideo(callbackJs, key, null);
    }

    /**
     * 播放奖励视频
     *
     * @param callbackJs 回调的js方法
     * @param key        广告key
     * @param eventName  埋点的事件名
     */

    @JavascriptInterface
    public void callRewardVideo(String callbackJs, String key, String eventName) {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            // A null or empty key falls back to MONEY_TASK_NEW_201.
            String videoKey = TextUtils.isEmpty(key) ? "MONEY_TASK_NEW_201" : key;
            AdLoadUtil.loadVideo(context, videoKey, eventName, new QxADListener() {
                @Override
                public void onPlayComplete() {
                    // The callback gets no arguments and fires only when playback completes; a
                    // load error shows a toast, and the page hears nothing.
                    if (webView != null && !TextUtils.isEmpty(callbackJs)) {
                        String format = String.format("javascript:%s()", callbackJs);
                        Logger.e("onPlayComplete "+format);
                        webView.loadUrl(format);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(App.getInstance().getString(R.string.common_video_load_error));
                }
            });
        });
    }

    /**
     * 显示横幅广告
     */
    @JavascriptInterface
    public void showBanner(String bannerType) {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }

            // Showing the banner is the host's job; without a listener the request is dropped, and
            // jsHideBanner, callNativeAd and isShowDialog forward the same way.
            if (listener != null) {
                listener.jsShowAd(bannerType);
            }
        });
    }


    @JavascriptInterface
    public void jsHideBanner() {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }

            if (listener != null) {
                listener.jsHide();
            }
        });
    }


    @JavascriptInterface
    public void callNativeAd(String adKey, String bgColor, int height) {
        // The key is logged before the finishing check, so it appears in the log even when the
        // request is then dropped.
        Logger.t("TAG").e("adKey : " + adKey);
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }

            if (listener != null) {
                listener.jsShowNativeAd(adKey, bgColor, height);
            }
        });

    }


    /**
     * 当前页面是否显示弹窗
     */
    @JavascriptInterface
    public void isShowDialog(boolean isShowDialog) {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            if (listener != null) {
                listener.jsIsShowDialog(isShowDialog);
            }
        });
    }

    /**
     * 支持的语言代码 和当前的app 版本号
     */
    @JavascriptInterface
    public void callGetAppLanguage(String callbackJs) {

        App.getHandler().post(() -> {
            if (webView == null || TextUtils.isEmpty(callbackJs)) {
                return;
            }
            // The callback receives two string arguments, the language code from LanguageUtil and
            // the app version name, as in cb('<code>','<version>'); unlike the other answers, the
            // guards here run after posting.
            String format = String.format("javascript:%s('" + LanguageUtil.getLanguageCodeConvertInt() + "','"
                            + SystemUtils.getVersionName(context)

                            + "')",
                    callbackJs);
            webView.loadUrl(format);

        });

    }

    /**
     * js调用安卓埋点事件
     *
     * @param eventName  事件名
     * @param jsonParams 事件参数
     */

    @JavascriptInterface
    public void callLogEvent(String eventName, String jsonParams) {
        // An empty event name is dropped on the bridge thread; jsonParams is passed through
        // unparsed and is not checked.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        App.getHandler().post(() -> {
            AnalyticsEventHelper.logJsCallAndroidEvent(eventName, jsonParams);
        });
    }


    /**
     * 在外部浏览器打开Url
     */
    @JavascriptInterface
    public void callopenUrl(String url) {
        // Opens the URL outside the app through SystemUtils.goBrowser, whereas callOpenWindow
        // keeps the URL inside WebActivity.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        App.getHandler().post(() -> {
            SystemUtils.goBrowser(context, url);
        });
    }

    /**
     * 跳转提现记录页面
     */
    @JavascriptInterface
    public void callWithdrawRecord() {
        App.getHandler().post(() -> {
            if (isRecovery()) {
                return;
            }
            WithdrawRecordActivity.go(context);
        });
    }



    /**
     * 拦截当前页面返回事件处理
     * @param fun　需要执行的js
     */
    @JavascriptInterface
    public void blockBack(String fun) {
        // The script is handed to the listener unchanged; this bridge neither checks it nor keeps
        // it.
        App.getHandler().post(() -> {
            if (listener != null) {
                listener.jsBlockBack(fun);
            }
        });
    }



    /**
     * 页面是否已关闭或正在关闭
     */
    private boolean isRecovery() {
        // Serves as the alive check for most bridge methods; a null context counts as finished.
        return context == null || context.isFinishing();
    }

    /**
     * Also reached from callPageObject and callCloseCurrPage; a null context makes this do
     * nothing.
     */
    public void closePage() {
        if (context != null) {
            context.finish();
        }
    }
}
