/*
 * Drives the withdraw page from WithdrawViewModel's content. Each load rebuilds the tabs;
 * selecting a tab fills the option list and checks an option. The withdraw button takes the
 * checked option through an optional operator pick, a confirm dialog and the withdraw request. The
 * current tab, the current option and the checked option's id are shared by these steps, and the
 * id keeps the choice over reloads, which happen on restart and on refresh.
 */
package com.ralbetra.ay.module.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.qr.common.ui.BaseActivity;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.ViewShowUtil;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityWithdrawBinding;
import com.ralbetra.ay.helper.sign30Day.Sign30DayUtil;
import com.ralbetra.ay.module.withdraw.adapter.OperatorAdapter;
import com.ralbetra.ay.module.withdraw.bean.RequestParam;
import com.ralbetra.ay.module.withdraw.bean.SubType;
import com.ralbetra.ay.module.withdraw.bean.WithdrawItemBean;
import com.ralbetra.ay.module.withdraw.bean.WithdrawTabBean;
import com.ralbetra.ay.module.withdraw.dialog.WithdrawConfirmDialog;
import com.ralbetra.ay.module.withdraw.dialog.WithdrawConfirmDialogCommon;
import com.ralbetra.ay.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw page: the coin balance, one tab per way of withdrawing and the options of the
 * chosen tab (a checked option shows its conditions). The checked option is confirmed with the
 * account the server keeps for the tab, then applied; the server's answer is shown as a toast and
 * the page reloads.
 */
public class WithdrawActivity extends BaseActivity<WithdrawViewModel, ActivityWithdrawBinding> {
    private WithdrawAdapter adapter;
    private List<WithdrawTabBean> tabs = new ArrayList<>();
    /**
     * The tab and option the withdraw button acts on; both are set by showTab and checkItem.
     */
    private WithdrawTabBean currentTab;
    private WithdrawItemBean currentItem;
    // Kept over a reload, so the same option stays checked.
    private int checkedItemId;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, WithdrawActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw);
        setTitleText(getString(R.string.withdraw_title));
        // The tab listener is added before anything is observed, so the first tabs added already
        // fill the list.
        initView();
        onObserveViewModel();
        viewModel.loadData();
    }

    private void initView() {
        adapter = new WithdrawAdapter(new ArrayList<>());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindingView.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> checkItem(adapter.getItem(position)));
        bindingView.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads tabs, so tabs must be replaced before new tabs are added.
                showTab(tabs.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        bindingView.tvWithdraw.setOnClickListener(v -> withdraw());
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getContentLiveData().observe(this, bean -> {
            bindingView.tvCoin.setText(bean.coins);
            // A reload keeps the selected tab.
            int position = bindingView.tabLayout.getSelectedTabPosition();
            // The position was read before removeAllTabs below, which drops the selection; e.g.
            // with tab 2 selected, a reload with 3 tabs selects 2 again, while one with 2 tabs
            // falls back to 0.
            if (position < 0 || position >= bean.tab_list.size()) {
                position = 0;
            }
            // Set before addTab, since adding the selected tab calls onTabSelected, which indexes
            // this list.
            tabs = bean.tab_list;
            bindingView.tabLayout.removeAllTabs();
            for (int i = 0; i < tabs.size(); i++) {
                bindingView.tabLayout.addTab(bindingView.tabLayout.newTab().setText(tabs.get(i).name), i == position);
            }
        });
        viewModel.getWithdrawalCodeLiveData().observe(this, event -> {
            // what 1: the server took the request (status 1: submitted, coins taken); what 2: refused.
            ToastUtils.show(event.msg);
            if (event.what == 1 && event.code == 1) {
                // Only a submitted request asks the view model for an ad.
                viewModel.requestAd();
            }
        });
    }

    private void showTab(WithdrawTabBean tab) {
        currentTab = tab;
        // Cleared first, so on a tab with no options the withdraw button does nothing.
        currentItem = null;
        adapter.setList(tab.list);
        WithdrawItemBean checked = null;
        // The first option is the default, and the one matching checkedItemId wins; e.g. options
        // 5, 7, 9 with checkedItemId 7 check 7, and with 4 check 5.
        for (WithdrawItemBean item : adapter.getData()) {
            if (checked == null || item.item_id == checkedItemId) {
                checked = item;
            }
        }
        checkItem(checked);
    }

    private void checkItem(WithdrawItemBean checked) {
        // null comes from a tab with no options; the marks, button and error text are left as they
        // were.
        if (checked == null) {
            return;
        }
        currentItem = checked;
        // Remembered so that showTab checks the same option after a reload.
        checkedItemId = checked.item_id;
        for (WithdrawItemBean item : adapter.getData()) {
            // Exactly one option is marked, compared by reference.
            item.isCheck = item == checked;
        }
        adapter.notifyDataSetChanged();
        // is_withdraw 0: the button is greyed; 2: the server's reason is shown.
        bindingView.tvWithdraw.setEnabled(checked.is_withdraw != 0);
        // The error text is always set; only its visibility depends on is_withdraw.
        bindingView.tvError.setText(checked.error);
        ViewShowUtil.show(bindingView.tvError, checked.is_withdraw == 2 && !TextUtils.isEmpty(checked.error));
    }

    private void withdraw() {
        if (currentItem == null) {
            return;
        }
        // A phone-bill option is paid through the operator the user picks from the tab's list.
        if (currentItem.is_operat == 1 && !ListUtils.isEmpty(currentTab.bank_list)) {
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            OperatorAdapter operatorAdapter = new OperatorAdapter(currentTab.bank_list);
            list.setAdapter(operatorAdapter);
            // The dialog has no buttons; picking an operator closes it and goes on to confirm.
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.withdraw_operator_title).setView(list).show();
            operatorAdapter.setOnItemClickListener((a, view, position) -> {
                dialog.dismiss();
                confirm(operatorAdapter.getItem(position));
            });
        } else {
            // Without an operator pick, the tab's saved record is passed as the sub type.
            confirm(currentTab.record);
        }
    }

    /**
     * Shows the account saved for the tab (the tab's style list picks the common dialog), and
     * applies the withdrawal on OK.
     */
    private void confirm(SubType subType) {
        // The tab and option are captured now, so a reload or tab change before OK does not alter
        // the request.
        WithdrawTabBean tab = currentTab;
        WithdrawItemBean item = currentItem;
        // With no saved record a new SubType is used, so its fields can be read without a null
        // check.
        SubType account = tab.record != null ? tab.record : new SubType();
        BaseDialogDataBinding.QrDialogListener listener = (dialog, view) -> {
            dialog.dismissAllowingStateLoss();
            // subType goes to the server as JSON, or as null when none was given.
            viewModel.requestWithdraw(new RequestParam(tab.payment_type, item.item_id, item.cash, account.email,
                    account.payee, subType == null ? null : GsonConvert.toJson(subType), account.payee_document_id));
        };
        // A non-empty style list picks the common dialog, which also gets the tab's picture; the
        // other dialog shows the account's document id instead.
        if (!ListUtils.isEmpty(tab.style)) {
            WithdrawConfirmDialogCommon.show(this, new WithdrawConfirmDialogCommon.Data(tab.payment_type, tab.name,
                    account.payee, account.email, subType, false, tab.style, tab.img_url), listener);
        } else {
            WithdrawConfirmDialog.show(this, new WithdrawConfirmDialog.Data(tab.payment_type, tab.name,
                    account.payee, account.email, subType, account.payee_document_id, false), listener);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a condition's page: its progress may have changed.
        viewModel.loadData();
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left (not recreated): the 30-day sign prompt, if the new-user gift sent the user here,
        // on the screen the user is back on.
        if (isFinishing()) {
            Sign30DayUtil.handleWithdrawBack(ActivityManager.getActivityManager().currentUnFinishActivity());
        }
    }
}
