/*
 * Builds the hint text shown under the reward amount, and builds and shows the reward dialog used
 * by the lucky turntable. The hint reads the current user's coin balance from UserInfoHelper. Its
 * format depends on whether that user can withdraw.
 */
package com.ralbetra.ay.module.actives.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.MoneyRatioUtils;
import com.ralbetra.ay.module.wallet.entity.RewardBean;

import java.util.Locale;

public class ActivesRewardDialogHelper {


    /**
     * 获取金币奖励提示语句
     */
    public static String getRewardHintText() {
        // Users who cannot withdraw get a one-argument format with the coin balance only. Other
        // users also get the balance converted to money for their language. An empty balance is
        // shown as "0".
        String format;
        String coin = "0";
        String money;
        String rewardText = "";
        if (UserInfoHelper.notCanWithdraw()) {
            format = App.getInstance().getString(R.string.dialog_common_reward_coin_hint_1);
            if (!TextUtils.isEmpty(UserInfoHelper.getUserInfoBean().coin)) {
                coin = UserInfoHelper.getUserInfoBean().coin;
            }
            rewardText = String.format(Locale.getDefault(), format, coin);
        } else {
            format = App.getInstance().getString(R.string.dialog_common_reward_coin_hint);
            if (!TextUtils.isEmpty(UserInfoHelper.getUserInfoBean().coin)) {
                coin = UserInfoHelper.getUserInfoBean().coin;
            }
            money = MoneyRatioUtils.coin2money(UserInfoHelper.getUserInfoBean().coin, UserInfoHelper.getUserInfoBean().language);
            rewardText = String.format(Locale.getDefault(), format, coin, money);
        }
        return rewardText;
    }

    /**
     * 构建并显示LuckyTurntableDialog
     * @param activity 宿主FragmentActivity
     * @param coin 金币数量
     * @param onDismissListener 关闭弹窗的监听
     */
    public static void buildAndShowLuckyTurntableDialog(FragmentActivity activity, String coin, DialogInterface.OnDismissListener onDismissListener) {
        if (activity==null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        RewardBean bean = new RewardBean();
        bean.reward_coin = coin;
        ActivesRewardDialog dialog = ActivesRewardDialog
            .builder(bean, false, activity.getString(R.string.lucky_turntable_continue_btn), onDismissListener);
        dialog.setAdKey("MONEY_ZL_LQJLFC");
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

}
