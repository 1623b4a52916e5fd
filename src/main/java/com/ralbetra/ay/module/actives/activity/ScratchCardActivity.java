/*
 * Lists the day's scratch cards and plays one card at a time. Tapping a card that has not reached
 * its limit loads its detail, which builds a fresh ScratchCardView in flCard. When the card is
 * scratched, the view model pays out, and the reward dialog offers a reward doubled by a video.
 * Closing that dialog hides the card and reloads the list, and it asks for the gift bag when the
 * user's total card count is a multiple of gift_space_count. The last list response is kept in
 * root for the distribution-rounds dialog.
 */
package com.ralbetra.ay.module.actives.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityScratchCardBinding;
import com.ralbetra.ay.module.actives.adapter.DialogDistributeAdapter;
import com.ralbetra.ay.module.actives.adapter.ScratchCardAdapter;
import com.ralbetra.ay.module.actives.bean.ProbItemBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardDetailBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardListBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardListRootBean;
import com.ralbetra.ay.module.actives.bean.ScratchCardRewardBean;
import com.ralbetra.ay.module.actives.bean.SubTime;
import com.ralbetra.ay.module.actives.dialog.ActivesRewardDialog;
import com.ralbetra.ay.module.actives.view.ScratchCardView;
import com.ralbetra.ay.utils.ListUtils;

/**
 * 刮刮卡: the cards of the day; a card is scratched once, its coins can be doubled by a video,
 * and every gift_space_count cards bring a gift bag. Cards are handed out in rounds.
 */
public class ScratchCardActivity extends BaseActivity<ScratchCardViewModel, ActivityScratchCardBinding> {

    private final ScratchCardAdapter adapter = new ScratchCardAdapter();
    /**
     * Last list response; it stays null until the first load, so the rounds dialog does nothing
     * before then.
     */
    private ScratchCardListRootBean root;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, ScratchCardActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scratch_card);
        setTitleText(getString(R.string.scratch_card_title));
        bindingView.rvCard.setLayoutManager(new LinearLayoutManager(this));
        bindingView.rvCard.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            ScratchCardListBean item = adapter.getItem(position);
            // A card at its limit only shows a toast, and no detail is requested.
            if (item.isUpperLimit()) {
                ToastUtils.show(R.string.scratch_card_upper_limit);
                return;
            }
            viewModel.loadCardInfo(item.id);
        });
        onObserveViewModel();
        viewModel.loadData();
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getListData().observe(this, bean -> {
            root = bean;
            adapter.setNewInstance(bean.list_card);
            // Shows the user's card count against the day's total through one formatted string.
            bindingView.txtCardNum.setText(getString(R.string.scratch_card_today_num, bean.user_card_num, bean.total_card_num));
        });
        viewModel.getCardData().observe(this, this::showCard);
        viewModel.getRewardData().observe(this, this::showReward);
        viewModel.getGiftData().observe(this, gift -> {
            ActivesRewardDialog dialog = ActivesRewardDialog.builder(gift, true, null, null);
            dialog.setHeadHint(getString(R.string.scratch_card_gift_bag));
            dialog.show(getSupportFragmentManager(), "ScratchCardGift");
        });
    }

    private void showCard(ScratchCardDetailBean detail) {
        ScratchCardBean card = detail.card_info;
        // A new view for each card; the old one is removed below, so flCard holds only one card at
        // a time.
        ScratchCardView cardView = new ScratchCardView(this);
        cardView.fillData(card.card_id);
        cardView.doScratchCard(card.card_id, card.winn_num);
        // The scratch callback sends card.id, while the view is filled and prepared using card_id
        // and winn_num.
        cardView.setOnScratchCardListener(() -> viewModel.scratch(card.id));
        bindingView.flCard.removeAllViews();
        bindingView.flCard.addView(cardView);

        StringBuilder prob = new StringBuilder();
        // One line per prize item, formatted from pik and coins; the trailing newline is trimmed,
        // and no items leave the text empty.
        if (detail.prob_item != null) {
            for (ProbItemBean item : detail.prob_item) {
                prob.append(getString(R.string.scratch_card_prob_item, item.pik, item.coins)).append('\n');
            }
        }
        bindingView.txtProb.setText(prob.toString().trim());
        bindingView.llCardDetail.setVisibility(View.VISIBLE);
    }

    private void showReward(ScratchCardRewardBean reward) {
        ActivesRewardDialog dialog = ActivesRewardDialog.builder(reward, true, null, d -> {
            bindingView.llCardDetail.setVisibility(View.GONE);
            bindingView.flCard.removeAllViews();
            viewModel.loadData();
            // With gift_space_count 5, totals of 5, 10 or 15 ask for a gift bag and 7 does not; a
            // spacing of zero never asks, and the first check keeps the modulo from dividing by
            // zero.
            if (reward.gift_space_count > 0 && reward.total_user_card_num % reward.gift_space_count == 0) {
                viewModel.receiveGiftBag();
            }
        });
        dialog.setOnDoubleRewardClickListener(() -> AdLoadUtil.loadVideo(this, "MONEY_TYJL_VIDEO_201", new QxADListener() {
            @Override
            public void onPlayComplete() {
                // Only a completed video asks for doubling; the dialog refreshes its double view
                // with the new reward once user info has been refreshed.
                viewModel.doubleReward(reward, dialog::refreshDoubleView);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(R.string.common_video_load_error);
            }
        }));
        dialog.show(getSupportFragmentManager(), "ScratchCardReward");
    }

    /**
     * The day's distribution rounds; when one ends the cards are loaded again.
     */
    public void onClickDistribute(View view) {
        if (root == null || ListUtils.isEmpty(root.send_card_time_down_list)) return;
        DialogDistributeAdapter distributeAdapter = new DialogDistributeAdapter(root.send_card_time_down_list);
        // Rounds whose end time has passed are counted, and that count is the index marked as
        // current: rounds ending 10 s ago, in 5 min and in 2 h give index 1.
        int current = 0;
        for (SubTime subTime : root.send_card_time_down_list) {
            if (subTime.endTime <= System.currentTimeMillis()) current++;
        }
        distributeAdapter.setCurrentIndex(current);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(distributeAdapter);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.scratch_card_curr_round, root.curr_card_time))
                .setView(recyclerView)
                .show();
        // The callback closes the dialog and reloads the list, which also recomputes every round's
        // end time.
        distributeAdapter.setCallback(value -> {
            dialog.dismiss();
            viewModel.loadData();
        });
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }
}
