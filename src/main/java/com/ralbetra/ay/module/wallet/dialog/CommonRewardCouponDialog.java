/*
 * Shows a reward that carries coupons and hands the button taps to the listener given to build.
 * build stores the ad key, hint and reward, and blocks cancelling by outside taps. initView fills
 * the texts, shows the double button only when the reward can be multiplied, and loads a native ad
 * only when a key was given.
 */
package com.ralbetra.ay.module.wallet.dialog;

import android.text.TextUtils;
import android.view.View;

import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.util.ViewShowUtil;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogCommonRewardCouponBinding;
import com.ralbetra.ay.module.actives.dialog.ActivesRewardDialogHelper;
import com.ralbetra.ay.module.dialog.BaseDialogAd;
import com.ralbetra.ay.module.wallet.entity.RewardBean;

/**
 * Reward popup for a reward with coupons: coins and coupons, a video button that doubles them
 * (ok) while the reward can be doubled, and close (cancel).
 */
public class CommonRewardCouponDialog extends BaseDialogAd<DialogCommonRewardCouponBinding> {
    private String adKey;
    private CharSequence rewardHint;
    private RewardBean rewardBean;

    /**
     * Use this instead of the constructor, since initView reads the fields it sets; rewardBean
     * must not be null, because initView reads it directly.
     */
    public static CommonRewardCouponDialog build(String adKey, CharSequence rewardHint, RewardBean rewardBean, QrDialogListener listener) {
        CommonRewardCouponDialog dialog = new CommonRewardCouponDialog();
        dialog.adKey = adKey;
        dialog.rewardHint = rewardHint;
        dialog.rewardBean = rewardBean;
        dialog.setQrListener(listener).setOutCancel(false).setOutSide(false);
        return dialog;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_common_reward_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        // e.g. reward_product 2 shows the button with 2 in its text; 1 or 0 hides it.
        boolean isDoubling = rewardBean.reward_product > 1;
        bindingView.txtRewardCoin.setText(rewardBean.reward_coin);
        bindingView.txtRewardCoupon.setText(String.valueOf(rewardBean.reward_coupon));
        // An empty hint falls back to the shared hint from ActivesRewardDialogHelper.
        bindingView.txtRewardHint.setText(TextUtils.isEmpty(rewardHint) ? ActivesRewardDialogHelper.getRewardHintText() : rewardHint);
        bindingView.txtDialogOk.setText(String.format(getString(R.string.dialog_common_reward_double_btn), String.valueOf(rewardBean.reward_product)));
        ViewShowUtil.show(bindingView.txtDialogOk, isDoubling);
        // OK leaves closing to the listener, unlike close, which dismisses before calling cancel.
        bindingView.txtDialogOk.setOnClickListener(v -> {
            if (qrListener != null) qrListener.ok(this, v);
        });
        bindingView.imgDialogClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (qrListener != null) qrListener.cancel(this, v);
        });
        ViewShowUtil.show(bindingView.flAdContainer, !TextUtils.isEmpty(adKey));
        if (!TextUtils.isEmpty(adKey)) {
            AdLoadUtil.loadNativeCustom(getActivity(), new AdLoadUtil.AdHoldView(bindingView.flAdContainer), 3, adKey, null);
        }
    }
}
