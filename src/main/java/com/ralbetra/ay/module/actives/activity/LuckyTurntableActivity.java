/*
 * Drives the turntable screen from LuckyTurntableViewModel. onCreateProxy attaches the observers,
 * sends a help request when a friend's code was passed in, then loads the activity data, the
 * winners and the pending help. Each activity-data update is kept in bean and rebuilds the texts
 * and the wheel grid, then shows the guide, the countdown or the end dialog. The click handlers
 * read bean, so they do nothing until the first load arrives. A spin result highlights its slot
 * and opens the reward dialog, and closing that dialog reloads the data and the winners.
 */
package com.ralbetra.ay.module.actives.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.net.Url;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.DensityUtil;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityLuckyTurntableBinding;
import com.ralbetra.ay.helper.share.InviteHelpDialog;
import com.ralbetra.ay.helper.share.InviteQrCodeDialog;
import com.ralbetra.ay.helper.share.ShareDialog;
import com.ralbetra.ay.helper.share.ShareHelper;
import com.ralbetra.ay.helper.share.ShareInfo;
import com.ralbetra.ay.helper.share.ShareType;
import com.ralbetra.ay.module.actives.adapter.DialogHelpRecordAdapter;
import com.ralbetra.ay.module.actives.adapter.DialogLuckyRecordAdapter;
import com.ralbetra.ay.module.actives.adapter.LuckyTurntableRecordAdapter;
import com.ralbetra.ay.module.actives.adapter.LuckyTurntableRollAdapter;
import com.ralbetra.ay.module.actives.bean.LotteryBean;
import com.ralbetra.ay.module.actives.bean.LuckyTurntableBean;
import com.ralbetra.ay.module.actives.bean.UserHelpBean;
import com.ralbetra.ay.module.actives.dialog.ActivesRewardDialogHelper;
import com.ralbetra.ay.module.actives.dialog.LuckyTurntableAdGuideDialog;
import com.ralbetra.ay.module.actives.dialog.LuckyTurntableEndDialog;
import com.ralbetra.ay.module.actives.dialog.LuckyTurntableGuideDialog;
import com.ralbetra.ay.module.actives.dialog.LuckyTurntableHelpDialog;
import com.ralbetra.ay.utils.ListUtils;

import java.util.List;

/**
 * 幸运转盘: spins with the user's draws (free ones at once, the others after an ad), the coins
 * won, the winners, and draws earned by friends who help through the user's shared link.
 */
public class LuckyTurntableActivity extends BaseActivity<LuckyTurntableViewModel, ActivityLuckyTurntableBinding> {

    /**
     * Extra key for the help code; helpFriend sends the code to the server under the field name h.
     */
    private static final String KEY_H = "h";
    // power_id once the wheel is open for the user
    private static final int POWER_OPEN = 3;

    /**
     * Latest activity data; it stays null until the first load, and the click handlers return
     * early while it is null.
     */
    private LuckyTurntableBean bean;
    /**
     * Kept for the activity's whole life because share results come back through onActivityResult.
     */
    private ShareHelper shareHelper;
    private LuckyTurntableRecordAdapter recordAdapter;

    /**
     * @param h the help code of the friend whose shared link opened the app, or null
     */
    public static void go(Context context, String h) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_H, h);
        ActivityUtils.startActivity(context, LuckyTurntableActivity.class, bundle);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lucky_turntable);
        setTitleText(getString(R.string.lucky_turntable_title));
        shareHelper = new ShareHelper();
        recordAdapter = new LuckyTurntableRecordAdapter();
        bindingView.rvRecord.setLayoutManager(new LinearLayoutManager(this));
        bindingView.rvRecord.setAdapter(recordAdapter);
        bindingView.banner.addBannerLifecycleObserver(this);
        bindingView.countdownView.setOnCountdownEndListener(cv -> showEndDialog());
        onObserveViewModel();

        String h = getIntent().getStringExtra(KEY_H);
        // The help request runs alongside the loads below, not before them; its outcome only shows
        // a toast and reloads nothing.
        if (!TextUtils.isEmpty(h)) {
            viewModel.helpFriend(h);
        }
        viewModel.loadData();
        viewModel.loadWinners();
        viewModel.loadUserHelp();
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getActivityData().observe(this, this::refreshUI);
        viewModel.getWinnerData().observe(this, list -> recordAdapter.setNewInstance(list));
        viewModel.getUserHelpData().observe(this, help ->
                LuckyTurntableHelpDialog.buildAndShow(this, help.num, help.user_list, (dialog, view) -> viewModel.receiveDrawNum()));
        viewModel.getLotteryData().observe(this, this::showLottery);
    }

    private void refreshUI(LuckyTurntableBean bean) {
        this.bean = bean;
        bindingView.txtLotteryNum.setText(bean.lottery_num_text);
        bindingView.txtDiffCoins.setText(bean.diff_coins_text);
        bindingView.txtCoinsToCash.setText(bean.coinst_to_cash_text);
        if (bean.invite_text_arr != null) {
            bindingView.txtInviteText.setText(bean.invite_text_arr.text);
            bindingView.txtInviteGold.setText(bean.invite_text_arr.gold_text);
        }
        if (!ListUtils.isEmpty(bean.arr_text_roll)) {
            bindingView.banner.setAdapter(new LuckyTurntableRollAdapter(bean.arr_text_roll));
        }
        // The grid is emptied first because every data reload (after a spin, a refresh or opening
        // the wheel) rebuilds all slots; children stay in lottery_data order, so showLottery can
        // pair child i with item i.
        bindingView.glWheel.removeAllViews();
        if (bean.lottery_data != null) {
            for (LotteryBean lottery : bean.lottery_data) {
                TextView slot = new TextView(this);
                slot.setText(lottery.title);
                slot.setGravity(Gravity.CENTER);
                slot.setTextColor(Color.parseColor("#222222"));
                slot.setBackgroundColor(Color.WHITE);
                // Weight 1 in both specs together with width 0 makes the slots share the grid's
                // width equally; the column count is not set here.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                params.height = DensityUtil.dp2px(64);
                // The margins are raw pixels, while the height is converted from dp.
                params.setMargins(4, 4, 4, 4);
                bindingView.glWheel.addView(slot, params);
            }
        }

        // Order matters: a wheel that is not open always shows the guide, whatever its countdown;
        // only an open wheel looks at the time left.
        if (bean.power_id != POWER_OPEN) {
            // Not open yet: the guide's receive button opens it.
            LuckyTurntableGuideDialog.buildAndShow(this, (dialog, view) -> viewModel.openTurntable());
        } else if (bean.countdown_time <= 0) {
            showEndDialog();
        } else {
            // countdown_time is in minutes
            bindingView.countdownView.start(bean.countdown_time * 60_000L);
        }
    }

    private void showLottery(LotteryBean lottery) {
        // The slot won is highlighted.
        for (int i = 0; i < bindingView.glWheel.getChildCount() && i < bean.lottery_data.size(); i++) {
            // Slots are matched by pik, not by position, and every other slot is set back to
            // white, which clears the previous spin's highlight; the loop stops at the shorter of
            // children and items.
            boolean won = bean.lottery_data.get(i).pik == lottery.pik;
            bindingView.glWheel.getChildAt(i).setBackgroundColor(Color.parseColor(won ? "#fee23a" : "#ffffff"));
        }
        // Closing the reward dialog reloads the data and the winners, which rebuilds the grid and
        // so also drops the highlight.
        ActivesRewardDialogHelper.buildAndShowLuckyTurntableDialog(this, lottery.reward_coin, dialog -> {
            viewModel.loadData();
            viewModel.loadWinners();
        });
    }

    private void showEndDialog() {
        LuckyTurntableEndDialog.buildAndShow(this, (dialog, view) -> finish());
    }

    public void onClickLottery(View view) {
        if (bean == null) return;
        // The checks run in order: no draws opens the invite dialog, free draws spin at once, and
        // remaining draws that are not free need a finished ad first.
        if (bean.lottery_num <= 0) {
            // No draws left: friends' help brings more.
            onClickInvite(view);
        } else if (bean.lottery_num_free > 0) {
            viewModel.lottery();
        } else {
            LuckyTurntableAdGuideDialog.buildAndShow(this, (dialog, v) ->
                    AdLoadUtil.loadVideo(this, "MONEY_TASK_NEW_201", new QxADListener() {
                        @Override
                        public void onPlayComplete() {
                            viewModel.lottery();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.show(R.string.common_video_load_error);
                        }
                    }));
        }
    }

    public void onClickInvite(View view) {
        if (bean == null) return;
        // The one-argument onShare is left empty, and sharing goes through the two-argument form
        // with the share info built from bean.share_array; the last argument shows a link as a QR
        // code.
        InviteHelpDialog.buildAndShow(this, bean.share_array, new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareType type) {
            }

            @Override
            public void onShare(ShareType type, ShareInfo shareBean) {
                shareHelper.share(type, LuckyTurntableActivity.this, shareBean);
            }
        }, link -> InviteQrCodeDialog.buildAndShow(this, link));
    }

    /**
     * Both record dialogs use showRecordDialog and differ only in the adapter and the endpoint.
     */
    public void onClickLuckyRecord(View view) {
        showRecordDialog(new DialogLuckyRecordAdapter(), Url.POWER_DRAW_GET_LOTTERY_RECORD);
    }

    public void onClickHelpRecord(View view) {
        showRecordDialog(new DialogHelpRecordAdapter(), Url.POWER_DRAW_GET_HELP_RECORD);
    }

    /**
     * A record list in a dialog, a page at a time.
     */
    private void showRecordDialog(BaseQuickAdapter<UserHelpBean, ?> adapter, String url) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A one-element array, so the lambdas can change the page; each dialog starts its own
        // counter at 1.
        int[] page = {1};
        ValueCallback<List<UserHelpBean>> callback = list -> {
            // A null list is how loadRecords reports a failed request; the load-more footer is
            // then marked as failed.
            if (list == null) {
                adapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            // Page 1 replaces the list, later pages append, and an empty page ends paging: if
            // pages 1 and 2 hold items and page 3 is empty, paging stops after three requests.
            if (page[0] == 1) {
                adapter.setNewInstance(list);
            } else {
                adapter.addData(list);
            }
            if (list.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        };
        // ++page[0] moves to the next page before the request; page 1 is requested directly on the
        // next line.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> viewModel.loadRecords(url, ++page[0], callback));
        viewModel.loadRecords(url, 1, callback);
        // The dialog is shown at once and fills in when page 1 arrives.
        new AlertDialog.Builder(this).setView(recyclerView).show();
    }

    @Override
    protected void onRefresh() {
        // Reloads only the activity data; the winners and the help are not fetched again.
        viewModel.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so ShareHelper gets the results of shares that return to this activity.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
