/*
 * Shows the new-user gift in one of two modes. Before the gift is received, it shows the user's
 * avatar and ID and invites them to claim. After it is received, it hides those views, shows a
 * congratulations hint and picks the button text from the withdraw settings. buildAndShow sets the
 * bean, the mode and both click listeners before show, and each button dismisses the dialog first,
 * then calls its listener. In the first mode, a "ME_INFO" event carrying 0 reloads the avatar
 * while the dialog is visible.
 */
package com.ralbetra.ay.helper.newUserGift;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.DialogNewUserGiftBinding;
import com.ralbetra.ay.utils.SpanUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.LanguageUtil;

public class NewUserGiftDialog extends BaseDialogDataBinding<DialogNewUserGiftBinding> {

    private NewUserGiftBean userGiftBean;

    private boolean isReceive = false;
    private View.OnClickListener onOkClickListener, onCloseClickListener;

    public static void buildAndShow(FragmentActivity activity, NewUserGiftBean bean
            , boolean isReceive, View.OnClickListener onOkClickListener, View.OnClickListener onCloseClickListener) {
        // initView reads userGiftBean without a check, so a null bean is rejected here along with
        // a finishing or destroyed activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || bean == null) {
            return;
        }
        NewUserGiftDialog instance = new NewUserGiftDialog();
        instance.setUserGiftBean(bean);
        instance.setReceive(isReceive);
        instance.setOnCloseClickListener(onCloseClickListener);
        instance.setOnOkClickListener(onOkClickListener);
        instance.setOutCancel(false);
        instance.setOutSide(false);
        instance.show(activity.getSupportFragmentManager(), instance.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_new_user_gift;
    }

    @Override
    protected void initView() {
        super.initView();
        // Receive mode hides the avatar and ID and shows the hint. The other mode loads the
        // avatar, which can itself hide the ID when r_id is 0.
        if (isReceive) {
            bindingView.imgAvatar.setVisibility(View.GONE);
            bindingView.txtRid.setVisibility(View.GONE);
            bindingView.txtCongratulationsHint.setVisibility(View.VISIBLE);
        } else {
            updateAvatar();
            bindingView.txtCongratulationsHint.setVisibility(View.GONE);
            bindingView.imgAvatar.setVisibility(View.VISIBLE);
            bindingView.txtRid.setVisibility(View.VISIBLE);
        }
        // An empty or null reward_coin is replaced with "0" in the passed bean itself, so the
        // caller's object changes too.
        if(TextUtils.isEmpty(userGiftBean.reward_coin)){
            userGiftBean.reward_coin = "0";
        }
        // Builds a prefix that depends on the mode, then the coin amount in a yellow color at size
        // 30, then a fixed suffix.
        SpanUtil.create()
                .addSection(getString(isReceive ? R.string.dialog_new_gift_get : R.string.dialog_new_gift_give))
                .addForeColorSection(userGiftBean.reward_coin, Color.parseColor("#fdea69"))
                .setAbsSize(userGiftBean.reward_coin, 30)
                .addSection(getString(R.string.dialog_new_gift_coin_end))
                .showIn(bindingView.txtCoin);
        String hintFormatStr = getString(isReceive ? R.string.dialog_new_gift_save_hint : R.string.dialog_new_gift_get_hint);
        // cash_idr is passed as an int, so both hint format strings must accept an integer
        // argument.
        bindingView.txtNewGiftGetHint.setText(String.format(hintFormatStr, userGiftBean.cash_idr));
        if (isReceive) {
            // The default text is btn_text2. When withdraw is allowed, text4 is used if
            // UserInfoHelper.notCanWithdraw() is true, and text3 otherwise.
            int btnTextId = R.string.dialog_new_gift_btn_text2;
            if (NewUserGiftUtil.getInstance().isAllowWithdraw()) {
                if (UserInfoHelper.notCanWithdraw()) {
                    btnTextId = R.string.dialog_new_gift_btn_text4;
                } else {
                    btnTextId = R.string.dialog_new_gift_btn_text3;
                }
            }
            bindingView.txtNewGiftBtn.setText(getString(btnTextId));
        } else {
            bindingView.txtNewGiftBtn.setText(getString(R.string.dialog_new_gift_btn_text));
        }
        // The dialog is dismissed before the listener runs, so any screen or dialog the listener
        // opens comes after this one starts closing.
        bindingView.imgClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onCloseClickListener != null) {
                onCloseClickListener.onClick(view);
            }
        });
        bindingView.txtNewGiftBtn.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (onOkClickListener != null) {
                onOkClickListener.onClick(view);
            }
        });

        // The hint is made INVISIBLE, which keeps its space, unless the language code is 3.
        if (LanguageUtil.getLanguageCodeConvertInt() != 3) {
            bindingView.txtNewGiftGetHint.setVisibility(View.INVISIBLE);
        }

        // The observer is bound to the view lifecycle, so it stops with the view. It acts only
        // when the dialog is not hidden, the value is 0 and the dialog is in the not-received
        // mode.
        LiveEventBus.get("ME_INFO", Integer.class).observe(getViewLifecycleOwner(), stateInt -> {
            if (isHidden()) {
                return;
            }
            if (stateInt != 0) {
                return;
            }
            if (isReceive) {
                return;
            }
            updateAvatar();
        });
    }

    /**
     * Loads the avatar with the launcher icon as a placeholder. An r_id of 0 makes the ID text
     * invisible; otherwise it shows "ID:" followed by the number. Any exception in this block
     * leaves the launcher icon in the avatar view.
     */
    private void updateAvatar() {
        try {
            Glide.with(bindingView.imgAvatar)
                    .load(UserInfoHelper.getUserInfoBean().r_avatar)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(bindingView.imgAvatar);
            if (UserInfoHelper.getUserInfoBean().r_id == 0) {
                bindingView.txtRid.setVisibility(View.INVISIBLE);
            } else {
                bindingView.txtRid.setText("ID:" + UserInfoHelper.getUserInfoBean().r_id);
                bindingView.txtRid.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            bindingView.imgAvatar.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /**
     * This setter and the ones below return the dialog so calls can be chained, as buildAndShow
     * does.
     */
    public NewUserGiftDialog setReceive(boolean receive) {
        isReceive = receive;
        return this;
    }

    public NewUserGiftDialog setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public NewUserGiftDialog setOnOkClickListener(View.OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    public NewUserGiftDialog setUserGiftBean(NewUserGiftBean userGiftBean) {
        this.userGiftBean = userGiftBean;
        return this;
    }
}
