/*
 * Loads the interactive ad through the view model and shows the coins it pays. The watch button
 * plays the rewarded video by its adKey, and only onPlayComplete asks for the reward. When the
 * reward dialog reports back, the ad is loaded again for the next watch. Refresh reloads it too.
 */
package com.ralbetra.ay.module.interaction;

import android.os.Bundle;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.ui.BaseActivity;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityInteractionBinding;
import com.ralbetra.ay.module.actives.dialog.ActivesRewardDialog;
import com.ralbetra.ay.module.wallet.entity.RewardBean;

/**
 * 互动广告: an ad the server names, watched to its end, pays the coins it shows.
 */
public class InteractionActivity extends BaseActivity<InteractionViewModel, ActivityInteractionBinding> {

    /**
     * Null until the first load succeeds; onClickWatch does nothing until then.
     */
    private RewardBean ad;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interaction);
        setTitleText(getString(R.string.interaction_title));
        onObserveViewModel();
        viewModel.loadData();
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getAdData().observe(this, bean -> {
            ad = bean;
            bindingView.txtRewardCoin.setText(getString(R.string.interaction_reward_coin, bean.reward_coin));
        });
        viewModel.getRewardData().observe(this, reward ->
                ActivesRewardDialog.builder(reward, true, null, dialog -> viewModel.loadData())
                        .show(getSupportFragmentManager(), "InteractionReward"));
    }

    public void onClickWatch(View view) {
        if (ad == null) return;
        AdLoadUtil.loadVideo(this, ad.adKey, new QxADListener() {
            @Override
            public void onPlayComplete() {
                // Only a video played to its end pays; closing it early or an error gives nothing.
                viewModel.getReward(ad);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(R.string.common_video_load_error);
            }
        });
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }
}
