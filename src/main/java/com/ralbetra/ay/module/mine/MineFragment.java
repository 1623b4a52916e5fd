/*
 * Drives the account screen. It fills the binding from the cached user info in UserInfoHelper,
 * removes money-related rows in review mode, and shows a banner and a timed tip bar. When the view
 * is created it sets up views, listeners and observers, then asks MineViewModel for user info and
 * banner slides. Results come back only through LiveData and event-bus observers: slide lists
 * redraw the banner, the result flag ends pull-to-refresh, and "ME_INFO" re-runs refreshUI. Clicks
 * bound in the layout go through the nested ItemClickHandler, which opens other screens and logs
 * analytics events.
 */
package com.ralbetra.ay.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.MoneyRatioUtils;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.FragmentMineBinding;
import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.module.mine.inviteCode.InviteCodeActivity;
import com.ralbetra.ay.module.mine.message.MessageListActivity;
import com.ralbetra.ay.module.mine.settings.CustomerCenterActivity;
import com.ralbetra.ay.module.mine.settings.SettingActivity;
import com.ralbetra.ay.module.user.UserInfoActivity;
import com.ralbetra.ay.module.wallet.sign.SignActivity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.module.withdraw.WithdrawRecordActivity;
import com.ralbetra.ay.module.TestActivity;
import com.ralbetra.ay.utils.ClipBoardUtils;
import com.ralbetra.ay.utils.FirebaseCountUtil;
import com.ralbetra.ay.utils.ListUtils;
import com.ralbetra.ay.utils.SpanUtil;
import com.ralbetra.ay.utils.SystemUtils;
import com.ralbetra.ay.utils.TipNoticeManager;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.ui.BaseFragment;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.ViewShowUtil;
import com.qr.common.widget.PromptDialog;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

public class MineFragment extends BaseFragment<MineViewModel, FragmentMineBinding> {
    /**
     * Main-thread handler used only for the delayed hiding of the tip bar. Its queue is cleared
     * before each new hide is scheduled and again in onDestroyView.
     */
    private final Handler tipHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mine);
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        // Views, listeners and observers are all set up before the two loads at the end, so the
        // loaded data reaches the screen only through observers that already exist.
        initView();
        setListeners();
        initLiveEventBus();
        onObserveViewModel();
        showContentView();
        viewModel.loadUserInfo();
        viewModel.loadBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts a view of this screen on every resume, not only the first one.
        FirebaseCountUtil.getInstance().count("MineFragment", "我的");
    }

    /**
     * Sets the version text and the click handler, applies the review-mode visibility rules,
     * attaches the banner to the view lifecycle, and then fills the values through refreshUI.
     */
    private void initView() {
        String versionName = SystemUtils.getVersionName(context);
        bindingView.setAppVersion(versionName);

        bindingView.setItemClick(new MineFragment.ItemClickHandler());
        // 判断是否屏蔽
        if (SystemConfigUtils.isReviewMode()) {
            // In review mode the coin, coupon and number containers, the invite, help and
            // invite-code rows, the message icon and its red dot are removed. The task button
            // becomes INVISIBLE rather than GONE, so it still keeps its space in the layout.
            bindingView.containerCoinCashCoupon.setVisibility(View.GONE);
            bindingView.containerCashCoupon.setVisibility(View.GONE);
            bindingView.containerNumber.setVisibility(View.GONE);
            bindingView.items.llInvite.setVisibility(View.GONE);
            bindingView.items.llHelp.setVisibility(View.GONE);
            bindingView.items.llInviteCode.setVisibility(View.GONE);
            bindingView.imgBtnTask.setVisibility(View.INVISIBLE);
            bindingView.imgMessage.setVisibility(View.GONE);
            bindingView.txtRedHint.setVisibility(View.GONE);
        } else {
            bindingView.containerCoinCashCoupon.setVisibility(View.VISIBLE);
            // refreshUI repeats this coupon check, together with the review-mode check, each time
            // it runs.
            if (UserInfoHelper.isShowCashCoupon()) {
                bindingView.containerCashCoupon.setVisibility(View.VISIBLE);
            } else {
                bindingView.containerCashCoupon.setVisibility(View.GONE);
            }

        }

        // Uses the view's lifecycle owner rather than the fragment's, so the banner follows the
        // view, which can be destroyed and rebuilt while the fragment lives on.
        bindingView.banner.addBannerLifecycleObserver(getViewLifecycleOwner()).setIndicator(new RectangleIndicator(getActivity()));
        refreshUI();
    }

    /**
     * 刷新ui。包括用户信息和签到
     */
    private void refreshUI() {
        // The coupon row is worked out again on every refresh so that a change to the coupon flag
        // is picked up. It is shown only when that flag is set and the app is not in review mode.
        if (UserInfoHelper.isShowCashCoupon() && !SystemConfigUtils.isReviewMode()) {
            bindingView.containerCashCoupon.setVisibility(View.VISIBLE);
        } else {
            bindingView.containerCashCoupon.setVisibility(View.GONE);
        }
        // The label reads as exchange when withdrawal is not allowed, and as go-withdraw
        // otherwise.
        if (UserInfoHelper.notCanWithdraw()) {
            bindingView.txtGoWithdraw.setText(getString(R.string.mine_fragmnet_exchange));
        } else {
            bindingView.txtGoWithdraw.setText(getString(R.string.mine_fragment_go_withdraw));
        }
        // 屏蔽提现时
        if (SystemConfigUtils.isReviewModeSimple()) {
            ViewShowUtil.show(bindingView.txtGoWithdraw, false);
        } else {
            ViewShowUtil.show(bindingView.txtGoWithdraw, true);
        }
        bindingView.txtUserCashCoupon.setText(String.valueOf(UserInfoHelper.getUserInfoBean().cash_coupon_balance));

        // An empty coin string leaves txtUserCoin as it was. When withdrawal is allowed, the field
        // shows two lines: the coin count in bold, and below it a grey line at absolute size 15
        // with the amount from coin2money for the user's language. For example, coin "1200"
        // produces "1200\n" followed by "≈" and the converted amount.
        if (!TextUtils.isEmpty(UserInfoHelper.getUserInfoBean().coin)) {
            if (UserInfoHelper.notCanWithdraw()) {
                bindingView.txtUserCoin.setText(UserInfoHelper.getUserInfoBean().coin);
            } else {
                String money = MoneyRatioUtils.coin2money(UserInfoHelper.getUserInfoBean().coin, UserInfoHelper.getUserInfoBean().language);
                SpanUtil.create().addSection(UserInfoHelper.getUserInfoBean().coin + "\n")
                        .setStyle(UserInfoHelper.getUserInfoBean().coin + "\n", Typeface.BOLD).addForeColorSection("≈" + money, Color.parseColor("#a3a3a3"))
                        .setAbsSize("≈" + money, 15).showIn(bindingView.txtUserCoin);
            }
        }
        bindingView.setUserInfo(UserInfoHelper.getUserInfoBean());

        // Reads the last known message count straight away. A null value leaves the red dot as it
        // is.
        if (MessChestNumManager.getInstance().getHotDotLiveData().getValue() != null) {
            refreshMsg(MessChestNumManager.getInstance().getHotDotLiveData().getValue().mess_num);
        }

        refreshSignView();
        // GONE for guests and VISIBLE otherwise, shared by the copy-id row and its divider.
        int copyIdVisibility = UserInfoHelper.isGuestLogin() ? View.GONE : View.VISIBLE;
        // Guests do not see the copy-id row or its divider. The uid text is still set for
        // everyone.
        bindingView.items.llCopyId.setVisibility(copyIdVisibility);
        bindingView.items.viewLineCopyId.setVisibility(copyIdVisibility);
        bindingView.items.txtUid.setText(String.valueOf(UserInfoHelper.getUserInfoBean().uid));
    }


    /**
     * Shows the red dot only for a positive count outside review mode, and hides it for zero or a
     * negative count. In review mode a positive count returns early, so the dot stays GONE as
     * initView set it. Visibility is written only when it actually changes.
     */
    private void refreshMsg(int msg) {
        if (msg > 0) {
            if (SystemConfigUtils.isReviewMode()) {
                return;
            }
            if (bindingView.txtRedHint.getVisibility() != View.VISIBLE) {
                bindingView.txtRedHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (bindingView.txtRedHint.getVisibility() != View.GONE) {
                bindingView.txtRedHint.setVisibility(View.GONE);
            }
        }
    }

    private void refreshBanner(List<SlideInfo> beans) {
        // A null or empty slide list hides the whole banner.
        if (ListUtils.isEmpty(beans)) {
            bindingView.banner.setVisibility(View.GONE);
            return;
        }
        // A new adapter is set on every call, so each slide list fully replaces the one shown
        // before.
        bindingView.banner.setAdapter(new BannerImageAdapter<SlideInfo>(beans) {
            @Override
            public void onBindView(BannerImageHolder holder, SlideInfo data, int position, int size) {
                // Each slide's img_url loads into its holder, with a placeholder image shown while
                // it loads.
                Glide.with(holder.imageView.getContext())
                        .load(data.img_url)
                        .placeholder(R.mipmap.my_side_loading)
                        .into(holder.imageView);
            }
        }).setOnBannerListener((data, position) -> {
            // A tap hands the SlideInfo to SlideHelper and logs a banner-click event.
            SlideHelper.clickBanner(getActivity(), (SlideInfo) data);
                if (data == null) return;
                AnalyticsEventHelper.logEvent("base_click_my_banner");
        });
        // The banner starts playing first and is made visible after that, so a banner hidden by an
        // earlier empty list shows again.
        bindingView.banner.start();
        bindingView.banner.setVisibility(View.VISIBLE);
    }

    /**
     * Asks TipNoticeManager for a tip. It shows the tip only if the callback still has a view and
     * both content and more_text are non-empty. The text is the content with eight leading spaces
     * and a trailing space, followed by more_text in its own colour, and the marquee starts
     * scrolling after it is set.
     */
    private void loadTip() {
        TipNoticeManager.requestTip(tipNoticeBean -> {
            if (tipNoticeBean == null || bindingView == null) return;
            if (TextUtils.isEmpty(tipNoticeBean.content) || TextUtils.isEmpty(tipNoticeBean.more_text)) {
                return;
            }
            ViewShowUtil.show(bindingView.llMsg, true);
            SpanUtil.create().addSection("        " + tipNoticeBean.content + " ").addForeColorSection(tipNoticeBean.more_text, Color.parseColor("#ffee79")).showIn(bindingView.marquee);
            bindingView.marquee.startScroll();

            // Hides the tip bar and stops the marquee 10000 ms (10 s) after it is shown. Each
            // qualifying tab event drops the pending hide and schedules its own.
            tipHandler.removeCallbacksAndMessages(null);
            tipHandler.postDelayed(() -> {
                bindingView.marquee.stopScroll();
                ViewShowUtil.show(bindingView.llMsg, false);
            }, 10000);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending hide so it cannot run against a view that no longer exists.
        tipHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getSliderLiveData().observe(getViewLifecycleOwner(), sliderBeans -> {
            // Slides are applied only while the host activity is neither finishing nor destroyed.
            // A response that arrives later than that is ignored.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                refreshBanner(sliderBeans);
            }
        });

        MessChestNumManager.getInstance().getHotDotLiveData().observe(getViewLifecycleOwner(), messChestNumBean -> {
            if (messChestNumBean != null) {
                // A null bean counts as zero messages and hides the dot.
                refreshMsg(messChestNumBean.mess_num);
            } else {
                refreshMsg(0);
            }
        });
        // Any result value, true or false, ends the pull-to-refresh spinner.
        viewModel.result.observe(getViewLifecycleOwner(), aBoolean -> bindingView.refreshLayout.finishRefresh());
    }

    @Override
    protected void initLiveEventBus() {
        // These observers use the view lifecycle, as they are added again with each new view.
        // Only payload 0 triggers a reload.
        LiveEventBus.get("LOGIN_CHANGE", Integer.class).observe(getViewLifecycleOwner(), type -> {
            if (type == 0) {
                viewModel.loadUserInfo();
            }
        });
        LiveEventBus.get("GOT_REWARD", Integer.class).observe(getViewLifecycleOwner(), type -> {
            if (type == 0) {
                viewModel.loadUserInfo();
            }
        });
        // Refreshes from the cached user info without making a new request, whatever the payload
        // is.
        LiveEventBus.get("ME_INFO", Integer.class).observe(getViewLifecycleOwner(), in -> refreshUI());
        LiveEventBus.get("CLICK_MAIN_TAB", Integer.class).observe(getViewLifecycleOwner(), tabIndex -> {
            // Every click on tab index 2 sends a new tip request.
            if (2 == tabIndex) {
                loadTip();
            }
        });
    }

    @Override
    public void setListeners() {
        // Pull-to-refresh reloads the user info and banner and asks for message counts again. The
        // spinner is ended only by the result observer.
        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.loadUserInfo();
            viewModel.loadBanner();
            MessChestNumManager.getInstance().requestGetMessChestNum();
        });

        // Tapping the tip bar opens the withdraw records and hides the bar at once. The delayed
        // hide that is already scheduled still runs later.
        bindingView.llMsg.setOnClickListener(v -> {
            WithdrawRecordActivity.go(v.getContext());
            bindingView.marquee.stopScroll();
            ViewShowUtil.show(bindingView.llMsg, false);
            AnalyticsEventHelper.logEvent("base_click_my_message_topbar");
        });
    }

    private void refreshSignView() {
        // Not signed in today: the coin icon is shown with the animated hand. Signed in: the task
        // icon is shown and the hand is removed.
        if (!UserInfoHelper.isSign()) {
            bindingView.imgBtnTask.setImageResource(R.mipmap.home_icon_coin_15000);
            showHand(true);
        } else {
            bindingView.imgBtnTask.setImageResource(R.mipmap.book_icon_task);
            showHand(false);
        }
    }

    private void showHand(boolean show) {
        // Does nothing in review mode. The view's current animation tells whether the hand is
        // running, so a repeated show does not restart it and a hide acts only when an animation
        // is set.
        if (SystemConfigUtils.isReviewMode()) return;
        if (show) {
            if (bindingView.imgHand.getAnimation() == null) {
                bindingView.imgHand.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_hand);
                bindingView.imgHand.startAnimation(animation);
            }
        } else {
            if (bindingView.imgHand.getAnimation() != null) {
                bindingView.imgHand.setVisibility(View.GONE);
                bindingView.imgHand.clearAnimation();
            }
        }
    }

    /**
     * Static handler with no fields, bound to the layout. Every method uses only the clicked
     * view's context or the App instance. The switch ignores IDs it does not list, and the coin,
     * avatar and message methods are not reached from it.
     */
    public static class ItemClickHandler {
        public void handlerItemClick(View view) {
            switch (view.getId()) {
                case R.id.ll_copy_id:
                    // Copies the uid as text to the clipboard, shows a toast and logs the event.
                    ClipBoardUtils.copyTextToClip(App.getInstance(), String.valueOf(UserInfoHelper.getUserInfoBean().uid));
                    ToastUtils.show(App.getInstance().getString(R.string.share_copy_panel));
                    AnalyticsEventHelper.logEvent("base_click_my_copyid");
                    break;
                case R.id.ll_invite_code:
                    InviteCodeActivity.go(view.getContext());
                    AnalyticsEventHelper.logEvent("base_click_my_inputcode");
                    break;
                case R.id.ll_setting:
                    ActivityUtils.startActivity(view.getContext(), SettingActivity.class);
                    break;
                case R.id.ll_help:
                    ActivityUtils.startActivity(view.getContext(), CustomerCenterActivity.class);
                    AnalyticsEventHelper.logEvent("base_click_my_help");
                    break;
                case R.id.ll_test:
                    TestActivity.go(view.getContext());
                    break;
                case R.id.ll_invite:
                    SlideHelper.toInvite(view.getContext());
                    AnalyticsEventHelper.logEvent("base_click_my_invite");
                    break;
                case R.id.img_btn_task:
                    onClickImgBtnTask(view);
                    break;
                case R.id.container_cash_coupon:
                    onClickCashCoupon(view);
                    break;
            }
        }

        public void onClickImgBtnTask(View v) {
            // Guests stop here. Users who have not signed in go to the sign-in screen, and
            // signed-in users get "CHANGE_TAB" posted with 1.
            if (UserInfoHelper.isGuestLogin(v.getContext())) return;
            if (!UserInfoHelper.isSign()) {
                SignActivity.go(v.getContext());
                AnalyticsEventHelper.logEvent("base_click_my_checkin_topbar");
            } else {
                LiveEventBus.get("CHANGE_TAB").post(1);
                AnalyticsEventHelper.logEvent("base_click_my_checkin_topbar_done");
            }
        }

        public void onClickCashCoupon(View view) {
            AnalyticsEventHelper.logEvent("base_click_my_withdraw_coupon");
            // The single-button dialog is shown on the top activity. Its button opens the welfare
            // screen on whichever activity is on top when it is clicked.
            PromptDialog.buildAndShowWithdraw(ActivityManager.getActivityManager().getTopActivity(),
                    view.getContext().getString(com.ralbetra.ay.R.string.dialog_cash_coupon_title),
                    view.getContext().getString(com.ralbetra.ay.R.string.dialog_cash_coupon_dialog_message),
                    view.getContext().getString(com.ralbetra.ay.R.string.dialog_cash_coupon_dialog_btn),
                    true, PromptDialog.DialogBtnType.SINGLE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SlideHelper.toWelfare(ActivityManager.getActivityManager().getTopActivity());
                        }
                    });
        }

        public void onClickCoin(View view) {
            AnalyticsEventHelper.logEvent("base_click_my_withdraw_coin");
            WithdrawActivity.go(view.getContext());
        }

        public void onClickAvatar(View view){
            // Guests cannot open the user-info screen.
            if (UserInfoHelper.isGuestLogin(view.getContext())) return;
            UserInfoActivity.go(view.getContext());
        }

        public void onClickMessage(View view) {
            MessageListActivity.go(view.getContext());
            AnalyticsEventHelper.logEvent("base_click_my_message_button");
        }

    }

}
