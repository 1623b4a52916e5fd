/*
 * Shows a reward dialog with the coin amount, a hint line, an OK or double-reward button, and an
 * optional native ad. The static builder fills the fields; initView then draws the UI, wires the
 * buttons and loads the ad. Each onStart sizes the window, starts a countdown and listens on the
 * event bus for a close signal. The OK button does nothing until the countdown finishes and sets
 * isClick. onDismiss stops the countdown, calls the caller's listener and resets isClick, so a
 * dialog shown again must wait through the countdown again.
 */
package com.ralbetra.ay.module.actives.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogActivesRewardBinding;
import com.ralbetra.ay.module.dialog.BaseDialogAd;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.interfaces.OnDoubleRewardClickListener;
import com.qr.common.util.QrScreenUitl;
import com.qr.common.util.RxJavaCountDown;

import java.lang.ref.WeakReference;

/**
 * 已领取的金币弹窗
 */
public class ActivesRewardDialog extends BaseDialogAd<DialogActivesRewardBinding> {

    /**
     * Called from onDismiss after the countdown is stopped.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private String okText;
    /**
     * When set and isDouble() is true, the OK button calls this listener instead of closing the
     * dialog.
     */
    private OnDoubleRewardClickListener onDoubleRewardClickListener;
    private RewardBean rewardBean;
    /**
     * Together with showNum, decides whether this showing offers doubling; zero or negative means
     * every showing can double.
     */
    private int doubleInterval;
    private int showNum;

    private String adKey;

    /**
     * Gate for the OK button; onTimeFinish sets it to true and onDismiss sets it back to false.
     */
    private boolean isClick = false;

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }


    public void setDoubleInterval(int doubleInterval) {
        this.doubleInterval = doubleInterval;
    }

    private String headHint;
    private boolean isShowRewardHint;
    /**
     * Created on the first startCountDown and reused until onDismiss stops it and sets it to null.
     */
    private RxJavaCountDown countDown;

    public static ActivesRewardDialog builder(RewardBean rewardBean, boolean isShowRewardHint, String okText, DialogInterface.OnDismissListener onDismissListener) {
        return builder(rewardBean, isShowRewardHint, okText, null, onDismissListener);
    }

    /**
     * Returns null when rewardBean is null, so callers must check before using the result. Outside
     * taps and cancel are both turned off, so only the close icon, the OK button or the close
     * event ends the dialog.
     */
    public static ActivesRewardDialog builder(RewardBean rewardBean, boolean isShowRewardHint, String okText, OnDoubleRewardClickListener onDoubleRewardClickListener, DialogInterface.OnDismissListener onDismissListener) {
        if (rewardBean == null) {
            return null;
        }
        ActivesRewardDialog dialog = new ActivesRewardDialog();
        dialog.setRewardBean(rewardBean);
        dialog.setShowRewardHint(isShowRewardHint);
        dialog.setOnDoubleRewardClickListener(onDoubleRewardClickListener);
        dialog.setOkText(okText);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_actives_reward;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshUI();
        // The close icon only becomes visible in onTimeFinish, so this path is reachable only
        // after the countdown.
        bindingView.imgDialogClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
        bindingView.containerOkBtnArea.setOnClickListener(view -> {
            if (!isClick) {
                return;
            }
            // 如果是“可翻倍”的情况下，点击的是播放视频翻倍。
            if (isDouble()) {
                if (onDoubleRewardClickListener != null) {
                    onDoubleRewardClickListener.onClickDoubleReward();
                    return;
                }
            }
            dismissAllowingStateLoss();
        });

        loadAd();
    }

    /**
     * Rebuilds every text and flag from rewardBean and the fields. It is safe to call again, as
     * refreshDoubleView does, because each view is overwritten rather than appended to.
     */
    private void refreshUI() {
        if (rewardBean == null) {
            return;
        }
        try {
            // Parsing as a float and printing it back always gives a decimal point for plain
            // values. For example, "12" becomes "12.0", the first regex strips the trailing zeros
            // to "12.", and the second strips the dot to "12".
            float coin = Float.parseFloat(rewardBean.reward_coin);
            String coinStr = String.valueOf(coin);
            if (!TextUtils.isEmpty(coinStr)) {
                if (coinStr.indexOf(".") > 0) {
                    coinStr = coinStr.replaceAll("0+?$", ""); //去掉多余的0
                    coinStr = coinStr.replaceAll("[.]$", ""); //如最后一位是.则去掉
                }
            }
            bindingView.txtRewardCoin.setText(coinStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A reward_coin that is not a number shows as 0 instead of failing the dialog.
            bindingView.txtRewardCoin.setText(String.valueOf(0));
        }
        String rewardHint = ActivesRewardDialogHelper.getRewardHintText();
        bindingView.txtRewardHint.setText(rewardHint);
        if (TextUtils.isEmpty(okText)) {
            // A null or empty okText is replaced with the default OK string, and the field keeps
            // that value for later refreshes.
            okText = getString(R.string.common_ok);
        }
        String okString = isDouble() ? getString(R.string.common_dialog_double) : okText;
        bindingView.txtDialogOk.setText(okString);
        bindingView.txtDoubleCorner.setText("x" + rewardBean.reward_product);
        bindingView.setIsShowRewardHint(isShowRewardHint);
        bindingView.setIsDouble(isDouble());
        bindingView.setHeadHint(headHint);
        if (isDouble()) { //可翻倍，显示icon
            bindingView.txtDialogOk.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.box_icon_video, 0, 0, 0);
        } else {
            bindingView.txtDialogOk.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 刷新文案
     */
    public void refreshDoubleView(RewardBean rewardBean) {
        if (getActivity()== null || getActivity().isFinishing() || getActivity().isDestroyed()){
            return;
        }
        this.rewardBean = rewardBean;
        refreshUI();
    }

    /**
     * Needs reward_product above 1 in every case. For example, with doubleInterval 3, showNum 6
     * gives 6 % 3 == 0 and can double, showNum 7 cannot, and showNum 0 also gives 0 and can
     * double.
     */
    public boolean isDouble() {
        if (doubleInterval <= 0) {
            //每次都展示
            return rewardBean != null && rewardBean.reward_product > 1;
        }
        return (showNum % doubleInterval) == 0 && rewardBean != null && rewardBean.reward_product > 1;
    }

    public ActivesRewardDialog setRewardBean(RewardBean rewardBean) {
        this.rewardBean = rewardBean;
        return this;
    }

    public ActivesRewardDialog setHeadHint(String headHint) {
        this.headHint = headHint;
        return this;
    }

    public ActivesRewardDialog setShowRewardHint(boolean showRewardHint) {
        isShowRewardHint = showRewardHint;
        return this;
    }

    public ActivesRewardDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public ActivesRewardDialog setOnDoubleRewardClickListener(OnDoubleRewardClickListener onDoubleRewardClickListener) {
        this.onDoubleRewardClickListener = onDoubleRewardClickListener;
        return this;
    }

    public ActivesRewardDialog setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    private void loadAd() {
        // With no ad key the ad area is hidden and no ad is requested. With a key, the container
        // stays as the layout defines it until MyQxAdListener.onShowed makes it visible.
        if (TextUtils.isEmpty(adKey)) {
            bindingView.flAdContainer.setVisibility(View.GONE);
        } else {
            AdLoadUtil.loadNativeCustom(getActivity(), new AdLoadUtil.AdHoldView(bindingView.flAdContainer), 4, adKey, new MyQxAdListener(ActivesRewardDialog.this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the dialog window to the full display width and height.
            getDialog().getWindow().setLayout(QrScreenUitl.getDisplayWidth(getContext()), QrScreenUitl.getDisplayHeight(getContext()));
        }
        // Runs on every onStart. If the countdown object already exists, it is started again
        // instead of being rebuilt.
        startCountDown();
        LiveEventBus.get("LUCKY_TURNTABLE_DIALOG_CLOSE", Integer.class)
            .observe(getViewLifecycleOwner(), integer -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dismissAllowingStateLoss();
            });
    }

    private void startCountDown() {
        if (countDown == null) {
            countDown = new RxJavaCountDown(new RxJavaCountDown.TimerCallBack() {
                @Override
                public void onTimer(long second) {
                    bindingView.txtCountDown.setText(second + "s");
                }

                @Override
                public void onTimeFinish() {
                    // When the countdown ends, the OK button is unlocked, the close icon is shown
                    // and the seconds label is hidden.
                    if (bindingView.getRoot() == null) {
                        return;
                    }
                    isClick = true;
                    bindingView.imgDialogClose.setVisibility(View.VISIBLE);
                    bindingView.txtCountDown.setVisibility(View.GONE);
                }
            });
        }
        countDown.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bindingView != null && bindingView.flAdContainer != null) {
            // Drops the ad views from the container when the dialog view goes away.
            bindingView.flAdContainer.removeAllViews();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }

        isClick = false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Static and holding only a weak reference, so a pending ad callback does not keep a dismissed
     * dialog in memory.
     */
    private static class MyQxAdListener implements QxADListener {

        private final WeakReference<ActivesRewardDialog> ref;

        public MyQxAdListener(ActivesRewardDialog dialog) {
            ref = new WeakReference<>(dialog);
        }

        @Override
        public void onShowed() {
            ActivesRewardDialog dialog = ref.get();
            if (dialog == null) {
                return;
            }
            // Skips the update when the dialog's activity is gone or the container is already
            // visible.
            if (dialog.getActivity() == null || dialog.getActivity().isFinishing()
                    || dialog.getActivity().isDestroyed() || dialog.bindingView.flAdContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            dialog.bindingView.flAdContainer.setVisibility(View.VISIBLE);
        }
    }

}
