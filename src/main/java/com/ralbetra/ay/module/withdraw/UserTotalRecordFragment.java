/*
 * Shows the user's coin records grouped by day, all from one request with no paging.
 * onActivityCreatedProxy sets up the list and loads it, and onRefresh loads it again, replacing
 * the rows with the new answer.
 */
package com.ralbetra.ay.module.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.FragmentUserRecordBinding;
import com.ralbetra.ay.module.withdraw.adapter.UserCoinRecordAdapter;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.base.NoViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;
import com.qr.common.ui.BaseFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

/**
 * The coin records page of WithdrawRecordActivity: one row per day with that day's entries.
 */
public class UserTotalRecordFragment extends BaseFragment<NoViewModel, FragmentUserRecordBinding> {
    private UserCoinRecordAdapter adapter;

    public static Fragment getInstance() {
        return new UserTotalRecordFragment();
    }

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_record);
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        adapter = new UserCoinRecordAdapter();
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        RxHttp.get(Url.ME_COIN_TOTAL)
                .asParser(ResponseParser.getRecord(CoinRecordBean.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(getViewLifecycleOwner()))
                .subscribe(data -> {
                    // An empty answer shows the empty page and leaves the adapter's old rows as
                    // they were.
                    if (ListUtils.isEmpty(data.record)) {
                        showEmptyPageView(true);
                    } else {
                        // setList replaces the whole list, so a refresh never duplicates days.
                        adapter.setList(data.record);
                        showContentView();
                    }
                }, (OnError) error -> {
                    // Any failure shows the error and the network error view, whatever was loaded
                    // before.
                    error.show();
                    showNetErrorView(true);
                });
    }

    @Override
    protected void onRefresh() {
        loadData();
    }
}
