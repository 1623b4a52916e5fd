/*
 * Lists the user's withdrawals page by page. onActivityCreatedProxy sets up the list and loads
 * page 1; the adapter's load-more calls loadData(false) for each next page, and onRefresh starts
 * over at page 1. The page counter advances only on success, so a page that failed is asked for
 * again on the next try.
 */
package com.ralbetra.ay.module.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.FragmentUserRecordBinding;
import com.ralbetra.ay.module.withdraw.adapter.UserCashRecordAdapter;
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
 * The cash records page of WithdrawRecordActivity: the user's withdrawals, newest first, a page
 * of 20 at a time.
 */
public class UserCashRecordFragment extends BaseFragment<NoViewModel, FragmentUserRecordBinding> {
    private UserCashRecordAdapter adapter;
    // the next page to ask for
    private int page = 1;

    public static Fragment getInstance() {
        return new UserCashRecordFragment();
    }

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_record);
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        adapter = new UserCashRecordAdapter();
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        // Load-more is enabled or disabled after every answer, so it fires only while the last
        // page was full.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadData(false));
        loadData(true);
    }

    /**
     * @param first true: page 1, replacing the list; false: the next page, appended
     */
    private void loadData(boolean first) {
        if (first) {
            // Reset before the request, so a refresh always asks for page 1, whatever was loaded
            // before.
            page = 1;
        }
        RxHttp.get(Url.ACCOUNT_LOG)
                .add("page", page)
                .asParser(ResponseParser.getRecord(AccountLogBean.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(getViewLifecycleOwner()))
                .subscribe(data -> {
                    // e.g. the first load asks for page 1 and leaves page at 2, so the next
                    // load-more asks for page 2.
                    page++;
                    if (first) {
                        // A refresh replaces the list even with an empty answer, then shows the
                        // empty page.
                        adapter.setList(data.record);
                        if (ListUtils.isEmpty(data.record)) {
                            showEmptyPageView(true);
                        } else {
                            showContentView();
                        }
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (data.record != null) {
                            adapter.addData(data.record);
                        }
                    }
                    // A page of fewer than 20 is the last one.
                    adapter.getLoadMoreModule().setEnableLoadMore(data.record != null && data.record.size() >= 20);
                }, (OnError) error -> {
                    // Only the first page shows the network error view; a later page marks
                    // load-more as failed and keeps the rows already shown.
                    if (first) {
                        error.show();
                        showNetErrorView(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    protected void onRefresh() {
        loadData(true);
    }
}
