/*
 * Wraps TaskRequestManager's double-reward request for one activity: setRewardBean gives the
 * reward to double, setRewardDialog decides whether the reward dialog opens, and
 * doTaskRewardProduct must come after both.
 */
package com.ralbetra.ay.module.wallet;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.ralbetra.ay.module.wallet.entity.TaskRequestManager;

/**
 * 福利任务帮助类: claims the doubled reward of a reward after its video, and shows it unless the
 * caller shows its own dialog (setRewardDialog(false)).
 */
public class WelfareTaskHelper {
    private final AppCompatActivity activity;
    private boolean isRewardDialog = true;
    /**
     * Must be set before doTaskRewardProduct; it is read when the request starts.
     */
    private RewardBean rewardBean;

    public interface OnTaskListener {
        void onDoubleRewardResult(RewardBean bean);
    }

    public WelfareTaskHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setRewardDialog(boolean rewardDialog) {
        isRewardDialog = rewardDialog;
    }

    public void setRewardBean(RewardBean rewardBean) {
        this.rewardBean = rewardBean;
    }

    /**
     * 领取双倍: the listener gets the server's doubled reward.
     */
    public void doTaskRewardProduct(OnTaskListener listener) {
        TaskRequestManager.requestRewardDouble(activity, rewardBean, bean -> {
            // A null answer reaches neither the dialog nor the listener.
            if (bean == null) return;
            if (isRewardDialog) {
                TaskRequestManager.showCommonRewardDialog(activity, bean, bean.isDouble());
            }
            if (listener != null) {
                listener.onDoubleRewardResult(bean);
            }
        });
    }
}
