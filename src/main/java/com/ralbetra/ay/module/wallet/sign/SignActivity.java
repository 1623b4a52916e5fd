/*
 * Sign-in screen that loads the panel through SignViewModel, draws the header text and the day
 * list, and starts a sign-in from the header button. Each reward from the view model opens a gift
 * dialog or a reward dialog. Closing the reward dialog picks the praise prompt, an interstitial ad
 * or a forced plaque. Any error code from the insert screen manager closes the screen. Back
 * navigation may be held back while a daily insert ad is requested.
 */
package com.ralbetra.ay.module.wallet.sign;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.ActivitySignBinding;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.helper.insertScreen.DailyInsertAdPage;
import com.ralbetra.ay.module.wallet.WelfareTaskHelper;
import com.ralbetra.ay.module.wallet.dialog.CommonRewardDialog;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.gyf.immersionbar.ImmersionBar;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.interfaces.OnDoubleRewardClickListener;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.OnClickUtils;
import com.qr.common.util.ScreenUtils;

/**
 * 签到弹出金币结果仍然需要评价
 */
public class SignActivity extends BaseActivity<SignViewModel, ActivitySignBinding> {

    public static void go(Context context) {
        // 游客登录时不进入
        if (UserInfoHelper.isGuestLogin(context)) {
            return;
        }
        ActivityUtils.startActivity(context, SignActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign, true);
        // initView must run first because it injects the WelfareTaskHelper that doSignWatchVideo
        // dereferences.
        initView();
        onObserveViewModel();
        onRefresh();

    }

    private void initView() {
        // 设置状态栏高度
        bindingView.setStatusHeight(ScreenUtils.getStatusHeight(this));

        viewModel.setTaskHelper(new WelfareTaskHelper(this));

        // Pull-to-refresh reloads the panel, and the refresh indicator is stopped in the panel
        // observer.
        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());


        bindingView.signHead.txtSignBtn.setOnClickListener(v -> {
            if (OnClickUtils.isFastClick()) {
                return;
            }

            // The sign-in result comes back through getRewardBean, not through a return value.
            viewModel.doSign();

            AnalyticsEventHelper.logCoinsEvent("coins_Signin");
        });
    }

    @Override
    protected void onObserveViewModel() {
        // Any value emitted, whatever the code, finishes the activity.
        AppInsertScreenManager.getInstance().getErrorCodeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                finish();
            }
        });


        viewModel.getSignPanelLiveData().observe(this, signPanelBean -> {
            // The refresh indicator is stopped before the null check, so it ends whether or not
            // data arrived.
            bindingView.refreshLayout.finishRefresh();

            if (signPanelBean == null) {
                showContentView();
                return;
            }

            refreshUI(signPanelBean);

            showContentView();
        });

        viewModel.getRewardBean().observe(this, signRewardBean -> {
            showSignRewardDialog(signRewardBean);

            // getUserInfoBean is read here after doSign has refreshed the user info, because the
            // view model posts the reward only inside the requestUserInfo callback.
            AnalyticsEventHelper.logCoinsReceiveEvent("coins_receive_Signin", signRewardBean.reward_coin, UserInfoHelper.getUserInfoBean().uid);
        });
        viewModel.videoDouble.observe(this, new androidx.lifecycle.Observer<RewardBean>() {
            @Override
            public void onChanged(RewardBean rewardBean) {
                // Reached after the doubling video has played and its reward is granted. On close,
                // showPraise == 1 together with config.guide == 1 opens the praise prompt.
                // Otherwise it shows an interstitial ad when isShowPlaque allows one, or else the
                // forced plaque.
                CommonRewardDialog.buildSign(rewardBean, true).setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (rewardBean.showPraise == 1 && SystemConfigUtils.config.guide == 1) {
                            PraiseDialog.show(SignActivity.this);
                        } else {
                            if (AppInsertScreenManager.getInstance().isShowPlaque(rewardBean)) {
                                AppInsertScreenManager.getInstance().showInsertAd(context, "TASK_INTERSTITIAL_CHECKIN_FIRST", rewardBean);
                            } else {
                                ForcedPlaqueManager.getInstance().showPlaque("award");
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), "SignDialog");

            }
        });
    }

    /**
     * 刷新UI
     */
    private void refreshUI(SignPanelBean bean) {
        bindingView.signHead.setTodayIsSign(bean.today_is_sign);

        // Only the first occurrence of reward_coins inside sign_text is coloured. For example,
        // "Get 100 coins" with reward_coins "100" gives index 4, and the span covers characters 4
        // to 7. If the number is absent, the text stays plain.
        SpannableString spannableString = new SpannableString(bean.sign_text);

        //标记金币部分颜色显示不同
        if (!TextUtils.isEmpty(bean.reward_coins)) {
            int colorCoinStartIndex = bean.sign_text.indexOf(bean.reward_coins);
            if (colorCoinStartIndex >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#ff3535")), colorCoinStartIndex,
                        colorCoinStartIndex + bean.reward_coins.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        //设置签到标题
        bindingView.signHead.setSignText(spannableString);
        //设置子签到标题
        bindingView.signHead.setSignTextSub(bean.sign_text_sub);

        // 填充签到信息
        bindingView.signView.refreshView(bean.sign_data);
    }

    /**
     * 显示签到弹窗
     */
    private void showSignRewardDialog(SignRewardBean bean) {
        // Gift rewards get the simple gift dialog, which has no doubling video and no follow-up
        // prompt or ad.
        if (bean.is_gift == 1) {
            SignGiftDialog.buildAndShow(this, bean.sign_text, bean.reward_coin);
        } else {
            CommonRewardDialog.buildSign(bean, false)
                    .setOnDoubleRewardClickListener(new OnDoubleRewardClickListener() {
                        @Override
                        public void onClickDoubleReward() {
                            // Plays the doubling video. Its result arrives later through
                            // videoDouble.
                            viewModel.doSignWatchVideo(SignActivity.this, bean);
                        }
                    }).setOnCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 连续签到, 根据配置决定是否触发好评
                            if (bean.sign_day % 2 == 0 && SystemConfigUtils.config.guide == 1) {
                                PraiseDialog.show(SignActivity.this);
                            }else {
                                if (AppInsertScreenManager.getInstance().isShowPlaque(bean)) {
                                    AppInsertScreenManager.getInstance().showInsertAd(context, "TASK_INTERSTITIAL_CHECKIN_FIRST", bean);
                                } else {
                                    ForcedPlaqueManager.getInstance().showPlaque("award");
                                }
                            }
                        }
                    }).show(getSupportFragmentManager(), "SignDialog");
        }
    }

    /**
     * Returns true only when the sign-in ad has not been given up and the daily task is on, and in
     * that case it requests the daily insert ad. The callers then skip their normal exit, so the
     * screen stays open.
     */
    private boolean isDailyTask() {
        if (AppInsertScreenManager.getInstance().isSignGiveUp()) {
            return false;
        }
        if (AppInsertScreenManager.getInstance().isSignOpenTask()) {
            // 签到开启每日任务
            AppInsertScreenManager.getInstance().requestDailyShow(DailyInsertAdPage.Page_Sign);
            return true;
        }
        return false;
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }

    @Override
    public void onBackPressed() {

        //控制 是否在进入页面领取签到赚金币 ,需不放弃 并开启 控制每日弹窗的开关
        if (!isDailyTask()) {
            // The default back action runs only when no daily insert ad was requested.
            super.onBackPressed();
        }
    }

    public void onClickBack(View view) {
        //控制 是否在进入页面领取签到赚金币 ,需不放弃 并开启 控制每日弹窗的开关
        if (!isDailyTask()) {
            // This follows the same rule as onBackPressed, but ends the screen with finish.
            finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }
}
