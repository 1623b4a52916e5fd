/*
 * Runs the invite-code entry screen. init reads the cached user info to decide whether the code
 * field can be edited and whether the submit button shows, and a click passes the trimmed text to
 * the view model's doCommit. When the view model publishes a reward, the screen opens a reward
 * dialog. Dismissing that dialog finishes the screen and, half a second later on the app handler,
 * shows either a task interstitial or the forced plaque; a shown or error event from the forced
 * plaque also finishes this screen. A collapsible banner is requested through a posted runnable
 * that holds only weak references.
 */
package com.ralbetra.ay.module.mine.inviteCode;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.ActivityInviteCodeBinding;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.module.wallet.dialog.CommonRewardDialog;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;

import java.lang.ref.WeakReference;

public class InviteCodeActivity extends BaseActivity<InviteCodeViewModel, ActivityInviteCodeBinding> {
    /**
     * Holds the runnable posted by loadBannerAd, which keeps only weak references to this screen
     * and its ad container, so a pending post does not keep them reachable.
     */
    private RunnableImpl runnable;

    public static void go(Context context){
        ActivityUtils.startActivity(context, InviteCodeActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_code);
        setTitleText(getString(R.string.invite_code_title));
        init();
        onObserveViewModel();
        showContentView();

        AnalyticsEventHelper.logCoinsEvent("coins_Writeinvite");

        loadBannerAd();
    }

    @Override
    public void init() {
        // A non-zero r_id is prefilled into the field, and is_invite_code equal to 1 hides the
        // submit button and locks the field.
        int rid = UserInfoHelper.getUserInfoBean().r_id;
        boolean canInput = UserInfoHelper.getUserInfoBean().is_invite_code != 1;

        // For example, r_id 123 with is_invite_code 0 shows 123 in a disabled field with the plain
        // background, but the button stays visible, so the prefilled code can still be submitted.
        if(rid != 0){
            bindingView.etInviteCode.setText(String.valueOf(rid));
        }

        // 可以输入
        if(canInput){
            // 有推广码的貌似不可以输入了
            if(rid != 0){
                bindingView.etInviteCode.setEnabled(false);
                bindingView.etInviteCode.setBackgroundResource(R.drawable.shape_invite_code_input_bg);

            }else{
                // This is the only case where the field is editable: no r_id and is_invite_code
                // not equal to 1; it is marked with the red background.
                bindingView.etInviteCode.setEnabled(true);
                bindingView.etInviteCode.setBackgroundResource(R.drawable.shape_invite_code_input_red_bg);

            }
        }else{
            // 不能输入
            bindingView.etInviteCode.setEnabled(false);
            bindingView.etInviteCode.setBackgroundResource(R.drawable.shape_invite_code_input_bg);

        }

        // The button depends on canInput alone, not on whether the field is editable.
        bindingView.txtInviteBtn.setVisibility(canInput ? View.VISIBLE : View.GONE);
        bindingView.txtInviteBtn.setOnClickListener(v -> onCommit());
    }

    @Override
    protected void onObserveViewModel() {
        ForcedPlaqueManager.getInstance()
                .getPlaqueAdLiveData().observe(this, plaqueEvent -> {
                    // Closes this screen once the forced plaque has shown or failed.
                    if(ForcedPlaqueManager.PLAQUE_SHOWED == plaqueEvent || ForcedPlaqueManager.PLAQUE_ERROR == plaqueEvent){
                        finish();
                    }
                });

        viewModel.getInviteCodeData().observe(this, rewardBean -> {
            // Null values are ignored, so no dialog opens without a reward bean.
            if(rewardBean == null) return;

            CommonRewardDialog dialog = CommonRewardDialog.build(rewardBean.reward_coin, getString(R.string.invite_code_reward_dialog_des), false);

            // The screen finishes when the dialog is dismissed rather than when it is shown, so
            // the reward stays visible until the user closes it.
            dialog.setOnDismissListener(dialog1 -> {
                // 关闭
                finish();

                // The delayed task goes to the app handler, which finish() does not clear, so the
                // ad still runs after this screen begins closing.
                App.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 插屏广告
                        // 先检查按钮的插屏广告，如果没有的话，再显示大盘的
                        if(AppInsertScreenManager.getInstance().isShowPlaque(rewardBean)){
                            AppInsertScreenManager.getInstance()
                                    .showInsertAd(context, "TASK_INTERSTITIAL_INPUTCODE", rewardBean);
                        }else{
                            ForcedPlaqueManager.getInstance().showPlaque("award");
                        }
                    }
                }, 500);
            });

            // showNow commits the dialog synchronously, so it is attached before the analytics
            // event below is logged.
            dialog.showNow(getSupportFragmentManager(), dialog.getClass().getSimpleName());

            AnalyticsEventHelper.logCoinsReceiveEvent("coins_receive_Writeinvite" ,rewardBean.reward_coin, UserInfoHelper.getUserInfoBean().uid);
        });
    }

    private void onCommit(){
        // Guests send no request at all; empty text is rejected later, inside doCommit.
        if(!UserInfoHelper.isGuestLogin(this)){
            String inviteCode = bindingView.etInviteCode.getText().toString().trim();
            viewModel.doCommit(inviteCode);
        }
    }

    private void loadBannerAd(){
        runnable = new RunnableImpl(this, bindingView.flAdContainer);

        App.getHandler().post(runnable);
    }

    private static class RunnableImpl implements Runnable{
        private WeakReference<InviteCodeActivity> activityRef;
        private WeakReference<FrameLayout> adRootRef;

        public RunnableImpl(InviteCodeActivity activity, FrameLayout adRoot){
            this.activityRef = new WeakReference<>(activity);
            this.adRootRef = new WeakReference<>(adRoot);
        }

        @Override
        public void run() {
            // get() is checked again before each use because the referent can be cleared at any
            // time; an ad must not be attached to a finishing or destroyed screen.
            if(activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()){return;}
            if(adRootRef.get() == null) {return;}

            AdLoadUtil.loadCollapsibleBanner(activityRef.get(), adRootRef.get(), "PAGE_INPUTCODE_BANNER_FLEX", 1,null);

        }
    }
}
