/*
 * Shows a reward popup for coins, cash or phone fragments, with an optional doubled-reward button
 * and a native ad below. The factory methods and chained setters fill the fields, and initView
 * reads them, so they must be set before the view is built. initView picks the title and icon
 * images, fills in the reward text, sets up the double button, wires the clicks and starts the ad
 * load. onStart stretches the window to the full display and starts a countdown. Only when the
 * countdown finishes does the close icon appear and the OK area accept taps. onDismiss stops the
 * countdown and resets that gate.
 */
package com.ralbetra.ay.module.wallet.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.DialogCommonRewardBinding;
import com.ralbetra.ay.module.actives.dialog.ActivesRewardDialogHelper;
import com.ralbetra.ay.module.dialog.BaseDialogAd;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.interfaces.OnDoubleRewardClickListener;
import com.qr.common.util.QrScreenUitl;
import com.qr.common.util.RxJavaCountDown;

import java.lang.ref.WeakReference;

public class CommonRewardDialog extends BaseDialogAd<DialogCommonRewardBinding> {

    /**
     * Values matched against reward_type with TextUtils.equals; any other type, null included,
     * falls back to the coin icon, unit text and amount.
     */
    public final static String TYPE_REWARD_COIN = "coin";
    public final static String TYPE_REWARD_CASH = "cash";
    public final static String TYPE_REWARD_PHONE = "phone";

    private DialogInterface.OnDismissListener onDismissListener;
    private View.OnClickListener onCloseClickListener;
    private RewardBean rewardBean;
    private String adKey;
    private CharSequence rewardHint;
    /**
     * Gate for the OK area: false until the countdown's onTimeFinish runs, and reset to false in
     * onDismiss, so every showing waits again.
     */
    private boolean isClick = false;
    //是否是签到
    private boolean isSign;
    //是否是 翻倍的UI
    private boolean isDoubleUI;
    private OnDoubleRewardClickListener onDoubleRewardClickListener;
    /**
     * Used only by isDoubling: with doubleInterval 3, showNum 6 offers doubling (6 % 3 == 0) but
     * showNum 7 does not; an interval of zero or less turns this check off.
     */
    private int showNum, doubleInterval;

    /**
     * Sign-in variant with a fixed ad key; isHigh selects the double title over the sign-in title,
     * and outside touches and cancel are disabled.
     */
    public static CommonRewardDialog buildSign(RewardBean rewardBean, boolean isHigh) {
        CommonRewardDialog dialog = new CommonRewardDialog();
        dialog.setSign(true);
        dialog.setAdKey("MONEY_JLFC_XXL_201");
        dialog.setDoubleUI(isHigh);
        dialog.setRewardBean(rewardBean);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        return dialog;
    }

    public static CommonRewardDialog build(String adKey, CharSequence rewardHint, RewardBean rewardBean, boolean isHigh) {
        CommonRewardDialog dialog = new CommonRewardDialog();
        dialog.setAdKey(adKey);
        dialog.setDoubleUI(isHigh);
        dialog.setRewardHint(rewardHint);
        dialog.setRewardBean(rewardBean);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        return dialog;
    }

    public static CommonRewardDialog build(String adKey, RewardBean rewardBean, boolean isHigh) {
        return build(adKey, null, rewardBean, isHigh);
    }

    /**
     * Coin-only shortcut with no ad key, so loadAd hides the ad container and loads nothing.
     */
    public static CommonRewardDialog build(String reward, boolean isHigh) {
        RewardBean rewardBean = new RewardBean();
        rewardBean.reward_coin = reward;
        rewardBean.reward_type = TYPE_REWARD_COIN;
        return build(null, null, rewardBean, isHigh);
    }

    public static CommonRewardDialog build(String reward, String rewardHint, boolean isHigh) {
        RewardBean rewardBean = new RewardBean();
        rewardBean.reward_coin = reward;
        rewardBean.reward_type = TYPE_REWARD_COIN;
        return build(null, rewardHint, rewardBean, isHigh);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_common_reward;
    }

    @Override
    protected void initView() {
        super.initView();
        int icon;
        // Title priority is double first, then sign-in, then the default reward title.
        int resId = R.mipmap.turntable_pop_title_reward;
        if (isDoubleUI) {
            resId = R.mipmap.turntable_pop_title_double;
        } else if (isSign) {
            resId = R.mipmap.turntable_pop_title_sign_in;
        }
        // The sign-in flag forces the tick icon whatever the reward type; otherwise phone gets the
        // fragment icon and every other type the star.
        if (isSign) {
            icon = R.mipmap.turntable_pop_icon_tick;
        } else {
            icon = TextUtils.equals(TYPE_REWARD_PHONE, rewardBean.reward_type) ? R.mipmap.turntable_pop_icon_fragment : R.mipmap.turntable_pop_icon_star;
        }
        bindingView.imgHeadIcon.setImageResource(icon);
        bindingView.imgRewardLabelIcon.setImageResource(resId);
        refreshCoin();

        // With reward_product 2 the button text is formatted with "2" and the badge reads "x2";
        // without doubling, the badge and the OK area are hidden and the button's video drawable
        // is cleared.
        if (isDoubling()) {
            bindingView.txtDialogOk.setText(String.format(getString(R.string.dialog_common_reward_double_btn), String.valueOf(rewardBean.reward_product)));

            bindingView.txtDoubleIcon.setText("x" + rewardBean.reward_product);
            bindingView.txtDoubleIcon.setVisibility(View.VISIBLE);
            bindingView.layoutDialogOkArea.setVisibility(View.VISIBLE);
            bindingView.txtDialogOk.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.box_icon_video, 0, 0, 0);
        } else {
            bindingView.txtDoubleIcon.setVisibility(View.GONE);
            bindingView.layoutDialogOkArea.setVisibility(View.GONE);
            bindingView.txtDialogOk.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }


        // Dismisses first and then notifies the close listener; the icon is made visible in
        // onTimeFinish.
        bindingView.imgDialogClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (null != onCloseClickListener) onCloseClickListener.onClick(v);
        });

        bindingView.layoutDialogOkArea.setOnClickListener(v -> {
            // Taps before the countdown finishes are ignored.
            if (!isClick) return;
            // The double callback fires only when doubling is offered and a listener is set;
            // either way the dialog is dismissed.
            if (isDoubling() && null != onDoubleRewardClickListener) {
                onDoubleRewardClickListener.onClickDoubleReward();
                dismissAllowingStateLoss();
            } else {
                dismissAllowingStateLoss();
            }
        });
        loadAd();
    }

    private void refreshCoin() {
        // Skips the update while the fragment is hidden.
        if (isHidden()) return;
        bindingView.txtRewardCoin.setText(getRewardCoinText());
        bindingView.txtUnit.setText(getRewardText());
        // A hint from the caller is kept; only an empty one is replaced, and the computed hint is
        // stored back into the field, so later refreshes reuse it.
        if (TextUtils.isEmpty(rewardHint)) rewardHint = getRewardHintText();
        bindingView.txtRewardHint.setText(rewardHint);
        // The second hint line is shown only for phone rewards.
        int txtHint2Visible = TextUtils.equals(TYPE_REWARD_PHONE, rewardBean.reward_type) ? View.VISIBLE : View.GONE;
        bindingView.txtRewardHint2.setVisibility(txtHint2Visible);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to the full display width and height.
        if (null != getDialog())
            getDialog().getWindow().setLayout(QrScreenUitl.getDisplayWidth(getContext()), QrScreenUitl.getDisplayHeight(getContext()));

        startCountDown();
    }

    private RxJavaCountDown countDown;

    private void startCountDown() {
        // The timer is created once and reused across onStart calls until onDismiss nulls it, so a
        // later showing builds a fresh one.
        if (null == countDown) countDown = new RxJavaCountDown(new RxJavaCountDown.TimerCallBack() {
            @Override
            public void onTimer(long second) {
                bindingView.txtCountDown.setText(second + "s");
            }

            @Override
            public void onTimeFinish() {
                // Returns early when the binding has no root view, before any view is touched.
                if (bindingView.getRoot() == null) return;
                isClick = true;
                bindingView.imgDialogClose.setVisibility(View.VISIBLE);
                bindingView.txtCountDown.setVisibility(View.GONE);
            }
        });

        countDown.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping and clearing the timer keeps it from firing into the views after dismissal, and
        // lets startCountDown create a new one next time.
        if (null != countDown) {
            countDown.stop();
            countDown = null;
        }
        if (null != onDismissListener) onDismissListener.onDismiss(dialog);
        isClick = false;
    }

    //获取奖励
    private String getRewardCoinText() {
        // Phone rewards show phone_fragment; cash and coin both show reward_coin, and only the
        // unit text from getRewardText tells them apart.
        if (TextUtils.equals(TYPE_REWARD_PHONE, rewardBean.reward_type)) return rewardBean.phone_fragment;
        return rewardBean.reward_coin;
    }


    private String getRewardText() {
        if (TextUtils.equals(TYPE_REWARD_CASH, rewardBean.reward_type))
            return getString(R.string.dialog_common_reward_cash);

        if (TextUtils.equals(TYPE_REWARD_PHONE, rewardBean.reward_type))
            return getString(R.string.dialog_common_reward_phone);
        return getString(R.string.common_coin);
    }

    //根据类型获取提示
    private String getRewardHintText() {
        if (TextUtils.equals(TYPE_REWARD_PHONE, rewardBean.reward_type)) {
            // The phone hint is formatted with the user's current phone_fragment total from
            // UserInfoHelper.
            return String.format(getString(R.string.dialog_common_reward_phone_hint), UserInfoHelper.getUserInfoBean().phone_fragment);
        }
        return ActivesRewardDialogHelper.getRewardHintText();
    }

    //是否有翻倍
    private boolean isDoubling() {
        // Doubling also needs a non-null rewardBean with reward_product above 1, so a product of 1
        // or 0 never offers it.
        if (doubleInterval <= 0) return (null != rewardBean && rewardBean.reward_product > 1);
        return (showNum % doubleInterval) == 0 && (null != rewardBean && rewardBean.reward_product > 1);
    }

    private void loadAd() {
        // A null or empty ad key hides the container and skips loading.
        int visible = TextUtils.isEmpty(adKey) ? View.GONE : View.VISIBLE;
        bindingView.flAdContainer.setVisibility(visible);
        if (TextUtils.isEmpty(adKey)) {
            bindingView.flAdContainer.setVisibility(View.GONE);
            return;
        }
        // The callback listener gets this dialog, which it holds only through a WeakReference.
        AdLoadUtil.loadNativeCustom(getActivity(), new AdLoadUtil.AdHoldView(bindingView.flAdContainer), 3, adKey, new MyQxAdListener(this));
    }


    public CommonRewardDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public CommonRewardDialog setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public CommonRewardDialog setRewardBean(RewardBean rewardBean) {
        this.rewardBean = rewardBean;
        return this;
    }

    public CommonRewardDialog setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    public CommonRewardDialog setRewardHint(CharSequence rewardHint) {
        this.rewardHint = rewardHint;
        return this;
    }

    public CommonRewardDialog setSign(boolean sign) {
        isSign = sign;
        return this;
    }

    public CommonRewardDialog setDoubleUI(boolean aDouble) {
        isDoubleUI = aDouble;
        return this;
    }

    public CommonRewardDialog setOnDoubleRewardClickListener(OnDoubleRewardClickListener onDoubleRewardClickListener) {
        this.onDoubleRewardClickListener = onDoubleRewardClickListener;
        return this;
    }

    public CommonRewardDialog setShowNum(int showNum) {
        this.showNum = showNum;
        return this;
    }

    public CommonRewardDialog setDoubleInterval(int doubleInterval) {
        this.doubleInterval = doubleInterval;
        return this;
    }


    /**
     * Holds the dialog weakly, so a pending ad callback does not keep a dismissed dialog
     * reachable.
     */
    private static class MyQxAdListener implements QxADListener {
        private final WeakReference<CommonRewardDialog> ref;

        public MyQxAdListener(CommonRewardDialog dialog) {
            this.ref = new WeakReference<>(dialog);
        }

        @Override
        public void onShowed() {
            CommonRewardDialog dialog = ref.get();
            if (null == dialog) return;
            // Does nothing once the host activity is gone, finishing or destroyed.
            if (null == dialog.getActivity() || dialog.getActivity().isFinishing() || dialog.getActivity().isDestroyed())
                return;
            //防止广告通知过来 UI已经改变了
            if (dialog.bindingView.flAdContainer.getVisibility() != View.VISIBLE)
                dialog.bindingView.flAdContainer.setVisibility(View.VISIBLE);
        }
    }
}
