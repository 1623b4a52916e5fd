/*
 * Shows the wallet page: coin and coupon balances, a list of task and box items, a floating slide
 * banner with an optional countdown, and a top banner ad. Data flows from WalletViewModel LiveData
 * into the adapter and views. Resume, pull-to-refresh, bus events and gold box updates all reload
 * through onRefresh, which asks the view model for list and float data. Task and box clicks go
 * back to the view model, and its box and chest reward results are observed here and shown as
 * reward dialogs. Setup order matters, because init creates the adapter that setListeners attaches
 * to.
 */
package com.ralbetra.ay.module.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.FragmentWalletBinding;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.goldBox.ChestRewardDialog;
import com.ralbetra.ay.helper.goldBox.GoldBoxUtils;
import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.ralbetra.ay.helper.share.InviteFriendDialog;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.module.wallet.dialog.CommonRewardDialog;
import com.ralbetra.ay.module.wallet.entity.OnClickTaskListener;
import com.ralbetra.ay.module.wallet.entity.ProviderItemBox;
import com.ralbetra.ay.module.wallet.entity.ProviderMultiAdapter;
import com.ralbetra.ay.module.wallet.entity.ProviderMultiEntity;
import com.ralbetra.ay.module.wallet.entity.WalletTypeBoxInfo;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.utils.FirebaseCountUtil;
import com.ralbetra.ay.utils.SickAdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.ui.BaseFragment;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.DensityUtil;
import com.qr.common.util.DialogUtils;
import com.qr.common.util.ShapeSettingUtil;
import com.qr.common.util.ViewShowUtil;
import com.qr.common.widget.PromptDialog;

public class WalletFragment extends BaseFragment<WalletViewModel, FragmentWalletBinding> {
    /**
     * Background colour for the float button when the slide info has no btn_color.
     */
    private static final String COLOR_WALLET_FLOAT_BTN_DEFAULT = "#fda453";
    /**
     * Created in init(); setListeners and the content observer use it, so init must run first.
     */
    private ProviderMultiAdapter adapter;

    /**
     * 上半部分广告是否已经加载
     */
    private boolean isLoadAd;

    /**
     * Counts chest reward dialogs shown by this fragment instance and is never reset here. It is
     * incremented before each dialog, so the first one gets 1. The value is passed both as the
     * dialog's show number and to SickAdUtil's ad decision.
     */
    private int chestDialogCount;

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wallet);
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        // init must come before setListeners, because the listeners are set on the adapter that
        // init creates.
        init();
        setListeners();
        initLiveEventBus();

        onObserveViewModel();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads list and float data every time the fragment resumes, so changes made on other
        // screens show on return.
        onRefresh();

        FirebaseCountUtil.getInstance().count("WalletFragment", "钱包");

        viewModel.onResume(getActivity());

    }

    @Override
    public void init() {
        /**
         * 单独页面返回icon显示
         */
        if (getArguments() != null) {
            // Defaults to false, so without this argument the back icon stays hidden.
            boolean isShowBackIcon = getArguments().getBoolean("ARG_SHOW_BACK_ICON", false);
            if (isShowBackIcon) {
                bindingView.imgBack.setVisibility(View.VISIBLE);
                bindingView.imgBack.setOnClickListener(view -> {
                    // getActivity can be null once the fragment is detached, so the finish call is
                    // guarded.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
            }
        }

        adapter = new ProviderMultiAdapter();
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);

        // initBox registers observers with getViewLifecycleOwner, so it must run once the view
        // exists, as it does from onActivityCreatedProxy.
        initBox();
        refreshCoinView();
    }

    @Override
    public void setListeners() {
        adapter.setOnClickTaskListener(new OnClickTaskListener() {
            @Override
            public void onClick(BaseViewHolder helper, View view, ProviderMultiEntity data, int position) {
                viewModel.doClickTask(getActivity(), data.taskData, position);
            }
        });
        adapter.setOnClickBoxListener(new ProviderItemBox.OnClickBoxListener() {
            @Override
            public void onClick(ProviderMultiEntity providerMultiEntity, BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The cast assumes every item handed to the box listener is a WalletTypeBoxInfo.
                WalletTypeBoxInfo data = (WalletTypeBoxInfo) adapter.getItem(position);
                // Type 2 logs the click and requests PV/UV even for guests, then stops for guests.
                // If badge_num is 0 or less, it shows a prompt whose button goes home instead of
                // requesting a reward. Any other type runs its attached task, if it has one,
                // passing -1 as the position instead of this item's index.
                if (data.type == 2) {
                    AnalyticsEventHelper.logCoinsEvent("coins_box");

                    viewModel.requestBoxPVUV();
                    if (UserInfoHelper.isGuestLogin(getActivity())) return;

                    if (data.badge_num <= 0) {
                        PromptDialog.buildAndShow(context,
                                getString(R.string.common_dialog_title_tips),
                                getString(R.string.wallet_coin_box_num_empty),
                                PromptDialog.DialogBtnType.SINGLE,
                                view1 -> SlideHelper.toHome(getActivity()));
                        return;
                    }

                    viewModel.requestBoxReward(data.type);
                } else {
                    if (data.task != null) {
                        viewModel.doClickTask(getActivity(), data.task, -1);
                    }
                }


            }
        });

        // The withdraw button, coin area and coupon area all open the withdraw screen and differ
        // only in the analytics event they log.
        bindingView.txtGoWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawActivity.go(view.getContext());
                AnalyticsEventHelper.logEvent("base_click_earn_withdraw_button");
            }
        });

        bindingView.flCoin.setOnClickListener(view -> {
            WithdrawActivity.go(view.getContext());
            AnalyticsEventHelper.logEvent("base_click_earn_withdraw_coin");
        });

        bindingView.flCoupon.setOnClickListener(view -> {
            WithdrawActivity.go(view.getContext());
            AnalyticsEventHelper.logEvent("base_click_earn_withdraw_coupon");
        });

        // Unlike onResume, pull-to-refresh also requests the chest count again.
        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh();
            //宝箱
            MessChestNumManager.getInstance().requestGetMessChestNum();
        });

    }

    @Override
    protected void initLiveEventBus() {
        // ME_INFO re-reads the balances whatever value is posted; the other events below act only
        // on value 0.
        LiveEventBus.get("ME_INFO", Integer.class).observe(getViewLifecycleOwner(), integer -> refreshCoinView());
        /**
         * 登录变化
         */
        LiveEventBus.get("LOGIN_CHANGE", Integer.class).observe(getViewLifecycleOwner(), integer -> {
            if (integer == 0) {
                onRefresh();
            }
        });
        // A reward changes both the balances and the list, so both are refreshed.
        LiveEventBus.get("GOT_REWARD", Integer.class).observe(getViewLifecycleOwner(), integer -> {
            if (integer == 0) {
                refreshCoinView();
                onRefresh();
            }
        });
        //钱包视频广告观看完毕回调
        LiveEventBus.get("WALLET_VIDEO_TIME_END", Integer.class).observe(getViewLifecycleOwner(), integer -> {
            if (integer == 0) onRefresh();
        });
        LiveEventBus.get("REFRESH_WALLET", Integer.class).observe(getViewLifecycleOwner(), integer -> {
            if (integer == 0) onRefresh();
        });
    }

    @Override
    protected void onObserveViewModel() {
        // These observers, like the bus observers above, follow the view lifecycle.
        viewModel.getLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            // One shared loading dialog is shown or dismissed through DialogUtils.
            if (aBoolean.equals(true)) {
                DialogUtils.showLoading(context);
            } else {
                DialogUtils.dismissLoading();
            }
        });

        viewModel.getContentData().observe(getViewLifecycleOwner(), data -> {
            // The refresh spinner is stopped on every emission, even null, while only non-null
            // data replaces the list.
            bindingView.refreshLayout.finishRefresh();
            if (data != null) {
                adapter.setNewInstance(data);
                showContentView();

                // This runs on every content delivery, but loadAd returns early after its first
                // load.
                loadAd();
            }
        });

        viewModel.getFloatData().observe(getViewLifecycleOwner(), this::handleFloat);

        viewModel.getStartCountTime().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                // The view model is given the adapter so its countdown handling can work on the
                // list items.
                viewModel.handleCountTime(adapter);
            }
        });
    }

    private void handleFloat(SlideInfo slideInfo) {
        // A null slide hides the whole float area.
        if (slideInfo == null) {
            ViewShowUtil.show(bindingView.flFloat, false);
            return;
        }

        ViewShowUtil.show(bindingView.flFloat, true);
        ViewShowUtil.show(bindingView.flFloatBtn, true);
        bindingView.flFloat.setOnClickListener(view -> SlideHelper.clickBanner(getActivity(), slideInfo));
        bindingView.imgFloatClose.setOnClickListener(view -> {
            bindingView.flFloat.setVisibility(View.GONE);
            // Only a float in countdown mode has a timer to stop. Closing also tells the view
            // model the float was dismissed.
            if (slideInfo.down_time > 0) {
                bindingView.countdownViewFloat.stop();
            }
            viewModel.setFloatClose(true);
        });
        Glide.with(this).load(slideInfo.img_url).into(bindingView.imgFloat);

        // The button background uses 10 dp corners, converted to pixels.
        int shapeCornersPx = DensityUtil.dp2px(10);
        if (!TextUtils.isEmpty(slideInfo.btn_color)) {
            bindingView.flFloatBtn.setBackground(ShapeSettingUtil.getDrawable(shapeCornersPx, slideInfo.btn_color));
        } else {
            bindingView.flFloatBtn.setBackground(ShapeSettingUtil.getDrawable(shapeCornersPx, COLOR_WALLET_FLOAT_BTN_DEFAULT));
        }
        // A positive down_time selects countdown mode, where the timer replaces the text label and
        // hides the whole float when it ends.
        if (slideInfo.down_time > 0) {
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            // Long countdowns show days folded into hours, so 1 day 2 hours shows as 26 hours.
            builder.setConvertDaysToHours(true);
            if (!TextUtils.isEmpty(slideInfo.btn_text_color)) {
                builder.setSuffixTextColor(Color.parseColor(slideInfo.btn_text_color))
                        .setTimeTextColor(Color.parseColor(slideInfo.btn_text_color));
            }
            bindingView.countdownViewFloat.dynamicShow(builder.build());
            bindingView.countdownViewFloat.setOnCountdownEndListener(cv -> ViewShowUtil.show(bindingView.flFloat, false));
            // The remaining time is endTime minus now in milliseconds; an endTime 90,000 ms ahead
            // counts down from 1:30.
            bindingView.countdownViewFloat.start(slideInfo.endTime - System.currentTimeMillis());
            ViewShowUtil.show(bindingView.countdownViewFloat, true);
            ViewShowUtil.show(bindingView.tvFloat, false);
        } else {
            // Switching from countdown to text mode stops the old timer and drops its end
            // listener, so it cannot hide this float later.
            if (bindingView.countdownViewFloat.getVisibility() == View.VISIBLE) {
                bindingView.countdownViewFloat.stop();
                bindingView.countdownViewFloat.setOnCountdownEndListener(null);
            }
            ViewShowUtil.show(bindingView.countdownViewFloat, false);

            ViewShowUtil.show(bindingView.tvFloat, true);
            if (!TextUtils.isEmpty(slideInfo.btn_text)) {
                if (!TextUtils.isEmpty(slideInfo.btn_text_color)) {
                    bindingView.tvFloat.setTextColor(Color.parseColor(slideInfo.btn_text_color));
                }
                bindingView.tvFloat.setText(slideInfo.btn_text);
            } else {
                // With no button text, the button area is hidden but the float image stays
                // visible.
                ViewShowUtil.show(bindingView.flFloatBtn, false);
            }
        }
    }

    private void initBox() {
        viewModel.getBoxDoubleData().observe(getViewLifecycleOwner(), bean -> {
            // Dialogs are only shown while the host activity is alive and not finishing.
            if (bean == null || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            CommonRewardDialog dialog = CommonRewardDialog.build("MONEY_JLFC_XXL_201", bean, true);
            /**
             * 双倍领取
             */
            dialog.setOnDoubleRewardClickListener(() -> viewModel.doBoxVideo(getActivity(), bean));
            dialog.setOnCloseClickListener(v -> {
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                // whether_pop 1 opens the invite dialog on the top activity; any other value
                // requests the forced plaque for "award".
                if (bean.whether_pop == 1) {
                    InviteFriendDialog.buildAndShow(ActivityManager.getActivityManager().getTopActivity());
                } else {
                    ForcedPlaqueManager.getInstance().showPlaque("award");
                }
            });
            dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
        });
        //开宝箱
        viewModel.getChestRewardCode().observe(getViewLifecycleOwner(), chestRewardResultBean -> {
            if (chestRewardResultBean == null)
                return;

            // The chest dialog is shown first. The reward dialog is built only when it is
            // dismissed and the activity is not finishing.
            ChestRewardDialog.buildAndShow(getActivity(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        chestDialogCount++;
                        CommonRewardDialog dialog1 = CommonRewardDialog.build("MONEY_JLFC_XXL_201", chestRewardResultBean, false);
                        dialog1.setShowNum(chestDialogCount);
                        // product_space_count sets the dialog's double-reward interval.
                        dialog1.setDoubleInterval(chestRewardResultBean.product_space_count);
                        /**
                         * 双倍领取
                         */
                        dialog1.setOnDoubleRewardClickListener(() -> viewModel.doBoxVideo(getActivity(), chestRewardResultBean));
                        dialog1.setOnCloseClickListener(v -> {
                            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                return;
                            }
                            // handleLoadAd uses the dialog count and the bean's ad type, interval
                            // and key, and returns whether an ad is shown. The invite dialog
                            // appears only when no ad is shown and whether_pop is 1; otherwise the
                            // forced plaque is requested.
                            boolean isShowAd = SickAdUtil.handleLoadAd(
                                    (AppCompatActivity) getActivity(),
                                    chestDialogCount,
                                    chestRewardResultBean.adType,
                                    chestRewardResultBean.adInterval,
                                    chestRewardResultBean.adKey,
                                    null);
                            if (!isShowAd && chestRewardResultBean.whether_pop == 1) {
                                InviteFriendDialog.buildAndShow(ActivityManager.getActivityManager().getTopActivity());
                            } else {
                                ForcedPlaqueManager.getInstance().showPlaque("award");
                            }
                        });
                        dialog1.show(getChildFragmentManager(), dialog1.getClass().getSimpleName());
                    }
                }
            });


            // This runs right after the chest dialog is shown, not when it is dismissed.
            AnalyticsEventHelper.logCoinsReceiveEvent("coins_receive_box", chestRewardResultBean.reward_coin, UserInfoHelper.getUserInfoBean().uid);

        });
        // Any gold box update triggers a full reload.
        GoldBoxUtils.getInstance().getBoxMutableLiveData().observe(getViewLifecycleOwner(), goldBoxBean -> onRefresh());

    }

    /**
     * 刷新金币
     */
    private void refreshCoinView() {
        // Balances are read from the cached user info bean, not from the view model.
        bindingView.tvGoldCoin.setText(UserInfoHelper.getUserInfoBean().coin);
        bindingView.tvGoldCoupon.setText(String.valueOf(UserInfoHelper.getUserInfoBean().cash_coupon_balance));

        // The coupon area is shown only when UserInfoHelper allows cash coupons.
        ViewShowUtil.show(bindingView.flCoupon, UserInfoHelper.isShowCashCoupon());

        // This hides only the withdraw button; the coin and coupon areas still open the withdraw
        // screen.
        if (UserInfoHelper.notCanWithdraw() || SystemConfigUtils.isReviewModeSimple()) {
            ViewShowUtil.show(bindingView.txtGoWithdraw, false);
        } else {
            ViewShowUtil.show(bindingView.txtGoWithdraw, true);
        }
    }

    @Override
    protected void onRefresh() {
        // Reloads both the task list and the floating slide; the views change only when their
        // observers receive the results.
        viewModel.loadData();
        viewModel.loadUserGetSlideWallet();
    }

    private void loadAd() {
        // A wallet_top_ad of 0 returns before the flag is set, so a later call can still load the
        // banner.
        if (SystemConfigUtils.config.wallet_top_ad == 0) {
            return;
        }
        // The flag is never cleared here, so the banner loads at most once per fragment instance,
        // even though content arrives on every refresh.
        if (isLoadAd) return;
        isLoadAd = true;
        AdLoadUtil.loadBanner(getActivity(),
                bindingView.flAd,
                "PAGE_AERN_BANNER",
                null);
    }
}
