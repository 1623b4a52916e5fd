/*
 * Routes a tapped banner or slide to its target screen or action, then reports the click to the
 * server. clickBanner looks up the SlideType for the item's page_type and sends guests to login
 * when the item needs it. It then runs the type's action and finally calls requestReport. The
 * to... methods are the actions that SlideType binds to each type, and several of them do nothing
 * in review mode. Those that need a FragmentActivity take it from the context, or else from the
 * top activity.
 */
package com.ralbetra.ay.helper.slide;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.actives.activity.LuckyTurntableActivity;
import com.ralbetra.ay.module.actives.activity.ScratchCardActivity;
import com.ralbetra.ay.module.interaction.InteractionActivity;
import com.ralbetra.ay.module.mine.inviteCode.InviteCodeActivity;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.module.wallet.WalletOpenUtil;
import com.ralbetra.ay.module.wallet.sign.SignActivity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.module.withdraw.WithdrawRecordActivity;
import com.ralbetra.ay.thrid.deepLink.DeepLinkManager;
import com.ralbetra.ay.utils.SystemUtils;
import com.ralbetra.ay.web.WebActivity;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.ActivityUtils;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class SlideHelper {

    /**
     * 点击事件
     * @param context
     * @param bean
     */
    public static void clickBanner(Context context, SlideInfo bean) {
        clickBanner(context, bean, 0, null);
    }

    /**
     * @param show       the report's show value; banner taps send 0, a click report
     * @param adListener told how a Watch_video target ends; banner taps pass none
     */
    public static void clickBanner(Context context, SlideInfo bean, int show, QxADListener adListener) {
        // A null item or context does nothing, not even a report.
        if (bean == null || context == null) return;

        // An unknown page_type maps to Default, whose action is null, so it ends here with a toast
        // and no report.
        SlideAction action = SlideType.getSlideType(bean.page_type).getAction();
        if (action == null) {
            ToastUtils.show(R.string.common_not_page_type_hint);
            return;
        }

        //未登录 判断是否需要登录
        if (UserInfoHelper.isGuestLogin() && bean.isNeedLogin()) {
            // A guest tapping an item with switch_login 1 goes to login instead; the action
            // doesn't run and no report is sent.
            LoginActivity.go(context);
            return;
        }

        action.doAction(context, bean, adListener);

        // The report follows the action and sends the item's id and tj_id as the id and type
        // parameters.
        requestReport(bean.id, bean.tj_id, show);
    }

    /**
     * 上报
     * @param id
     * @param tjId
     * @param show
     */
    public static void requestReport(int id, int tjId, int show) {
        // Fire-and-forget: runs on the io scheduler and the response and any failure are discarded.
        RxHttp.get(Url.REPORT_BANNER_AD)
                .add("id", id)
                .add("type", tjId)
                .add("show", show)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                }, (OnError) error -> {
                });
    }

    /**
     * Uses the context itself when it is a FragmentActivity, otherwise the current top activity,
     * which may be null; callers return when it is.
     */
    private static FragmentActivity getFragmentActivity(Context context) {
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        } else {
            return ActivityManager.getActivityManager().getTopActivity();
        }
    }

    /**
     * 内置webview
     * @param context
     * @param slideInfo
     */
    public static void toWebLink(Context context, SlideInfo slideInfo) {
        // An empty url opens nothing; toWebLinkFull below differs only by passing true as the
        // extra argument to WebActivity.
        if (TextUtils.isEmpty(slideInfo.url)) return;
        WebActivity.go(context, slideInfo.url);
    }

    /**
     * 内置webview  全屏
     * @param context
     * @param slideInfo
     */
    public static void toWebLinkFull(Context context, SlideInfo slideInfo) {
        if (TextUtils.isEmpty(slideInfo.url)) return;
        WebActivity.go(context, slideInfo.url, true);
    }

    /**
     * 打开外链
     * @param slideInfo
     */
    public static void toWebLinkExternalApp(SlideInfo slideInfo) {
        if (TextUtils.isEmpty(slideInfo.url)) return;

        // The browser is started from the top activity rather than from a given context, and
        // nothing happens when there is no top activity.
        FragmentActivity topActivity = ActivityManager.getActivityManager().getTopActivity();
        if (topActivity == null) return;
        SystemUtils.goBrowser(topActivity, slideInfo.url);
    }

    /**
     * 邀请 web
     * @param context
     */
    public static void toInvite(Context context) {
        if (context != null) {
            // Review mode blocks the invite page even when the context is valid.
            if(SystemConfigUtils.isReviewMode()) return;

            WebActivity.go(context, SystemConfigUtils.config.invite_url, true);
        }
    }

    /**
     * 跳转签到
     * @param context
     */
    public static void toSign(Context context) {
        if(SystemConfigUtils.isReviewMode()) return;

        // MainActivity is started only when it isn't already on top. In both cases tab index 1 is
        // posted on the CHANGE_TAB bus with a delay of 20. toHome and toMine follow the same steps
        // with indexes 0 and 2.
        if (!(ActivityManager.getActivityManager().getTopActivity() instanceof MainActivity)){
            MainActivity.go(context);
        }
        LiveEventBus.get("CHANGE_TAB").postDelay(1, 20);
    }

    /**
     * 跳转首页
     * @param context
     */
    public static void toHome(Context context) {
        if (!(ActivityManager.getActivityManager().getTopActivity() instanceof MainActivity)){
            MainActivity.go(context);
        }
        LiveEventBus.get("CHANGE_TAB").postDelay(0, 20);
    }

    /**
     * 跳转账户中心
     * @param context
     */
    public static void toMine(Context context) {
        if (!(ActivityManager.getActivityManager().getTopActivity() instanceof MainActivity)){
            MainActivity.go(context);
        }
        LiveEventBus.get("CHANGE_TAB").postDelay(2, 20);
    }

    /**
     * 签到福利
     * @param context
     */
    public static void toWelfare(Context context) {
        if(SystemConfigUtils.isReviewMode())  return;

        // Review mode skips this; both Welfare and Push types land here.
        WalletOpenUtil.open(context);
    }

    /**
     * watch video get coin
     * @param context
     * @param slideInfo
     * @param adListener
     */
    public static void toWatchVideo(Context context, SlideInfo slideInfo, QxADListener adListener) {
        if(SystemConfigUtils.isReviewMode()) return;

        // Completion and a load error are forwarded to adListener; a load error also shows a
        // toast.
        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if(fragmentActivity == null) return;

        AdLoadUtil.loadVideo(fragmentActivity, "MONEY_TASK_NEW_201", new QxADListener() {
            @Override
            public void onPlayComplete() {
                if(adListener != null){
                    adListener.onPlayComplete();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(App.getInstance().getString(R.string.common_video_load_error));
                if(adListener != null){
                    adListener.onError(errorMsg);
                }
            }
        });
    }

    /**
     * 提现中心
     * @param context
     */
    public static void toWithdrawal(Context context) {
        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if(fragmentActivity == null) return;

        // toWithdrawal and toWithdrawalCash both open the same withdraw screen, started from the
        // resolved FragmentActivity.
        WithdrawActivity.go(fragmentActivity);
    }

    public static void toWithdrawalCash(Context context) {
        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if(fragmentActivity == null) return;

        WithdrawActivity.go(fragmentActivity);
    }

    public static void toSignPage(Context context) {
        // The activity lookup only gates the call. The sign page, like the invite code and
        // withdraw record pages below, is started from the given context.
        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if(fragmentActivity == null) return;

        SignActivity.go(context);
    }

    public static void toInviteCode(Context context) {
        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if(fragmentActivity == null) return;

        InviteCodeActivity.go(context);
    }

    public static void toWithdrawalRecord(Context context) {
        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if(fragmentActivity == null) return;

        WithdrawRecordActivity.go(context);
    }

    public static void toHelpWeb(Context context) {
        if(context == null) return;
        if(SystemConfigUtils.isReviewMode()) return;

        // A blank configured help URL stops here, and nothing is opened.
        String helpActiveUrl = SystemConfigUtils.config.helpActiveUrl;
        if(TextUtils.isEmpty(helpActiveUrl)) return;

        // For an invite-help deep link, page_type and an optional help_time are appended. E.g.
        // "base" with invite time T becomes "base?page_type=15&help_time=T", while "base?x=1" gets
        // "&page_type=15" plus the same suffix. A "?" at index 0 doesn't count, so such a URL gets
        // a second "?".
        if(DeepLinkManager.getInstance().isInviteHelp()){
            String helpTime = "";
            if(!TextUtils.isEmpty(DeepLinkManager.getInstance().getInviteTime())){
                helpTime = "&help_time=" + DeepLinkManager.getInstance().getInviteTime();
            }
            if(helpActiveUrl.indexOf("?") > 0){//链接中有参数
                helpActiveUrl = helpActiveUrl + "&page_type=" + SlideType.InviteHelp.getValue() + helpTime;
            }else {
                helpActiveUrl = helpActiveUrl + "?page_type=" + SlideType.InviteHelp.getValue() + helpTime;
            }
        }
        Logger.t("TAG").e("去助力页：" + helpActiveUrl);

        WebActivity.go(context, helpActiveUrl, true);
    }

    public static void toLuckyTurntable(Context context) {
        // Passes DeepLinkManager's getLuckyTurntable_h() value to the activity.
        LuckyTurntableActivity.go(context, DeepLinkManager.getInstance().getLuckyTurntable_h());
    }

    public static void toScratchCard(Context context) {
        ScratchCardActivity.go(context);
    }

    public static void toInteraction(Context context) {
        ActivityUtils.startActivity(context, InteractionActivity.class);
    }
}
