/*
 * Shows one tab of messages, notice or message as chosen by the "type" argument, in a
 * pull-to-refresh list with load-more paging. Once the view exists, it wires the adapter,
 * listeners and observers, hands the type to its view model and triggers the first load. Later
 * loads come from pull-to-refresh, onRefresh, the load-more callback and any
 * REFRESH_MESSAGE_UNREAD event. The view model reports page and load-more states plus first-page
 * and next-page lists, which this fragment maps to the base page views and the adapter's load-more
 * module.
 */
package com.ralbetra.ay.module.mine.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.FragmentMessageListBinding;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.utils.ListUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.ui.BaseFragment;

public class MessageListFragment extends BaseFragment<MessageListViewModel, FragmentMessageListBinding> {
    /**
     * These values equal the page positions in MessageListActivity, whose current index is passed
     * on as the type to mark read.
     */
    public static final int TYPE_NOTICE = 0;
    public static final int TYPE_MESSAGE = 1;

    private int type;
    private MessageListAdapter listAdapter;

    /**
     * Use this factory instead of the constructor, because onActivityCreatedProxy calls
     * requireArguments, which throws when no bundle was set.
     */
    public static MessageListFragment getInstance(int type){
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_message_list);
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState) {
        // initView must run before setListeners and the observers, since both use listAdapter.
        initView();
        setListeners();
        onObserveViewModel();
        // The type must reach the view model before the first loadData, so the request is made for
        // this tab. It is kept in the arguments, so a fragment restored by the system keeps its tab.
        type = requireArguments().getInt("type");
        viewModel.setType(type);
        viewModel.loadData();

        // Any integer posted on this key reloads the first page; the value itself is not used.
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        LiveEventBus.get("REFRESH_MESSAGE_UNREAD", Integer.class)
                .observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        viewModel.loadData();
                    }
                });
    }

    private void initView(){
        bindingView.rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MessageListAdapter();
        bindingView.rvMessage.setAdapter(listAdapter);
    }

    @Override
    public void setListeners() {
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean item = listAdapter.getItem(position);

            // Page type 0 opens the detail screen, and other types go through the slide helper and
            // loadDetailData. In both branches the row is then marked read locally, without
            // waiting for the server.
            if(item.isGoToDetail()){
                MessageDetailActivity.go(view.getContext(), item.id);
            }else{
                // 跳转
                SlideHelper.clickBanner(getActivity(), item.createSlideBean());

                viewModel.loadDetailData(item.id);
            }

            listAdapter.updateUnRead(position);
        });

        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageBean item = listAdapter.getItem(position);
            if(item == null) return;

            // Only txt_message_content is registered as a child click view, so this branch is the
            // one taken; the row is marked read either way.
            if(view.getId() == R.id.txt_message_content){
                // 详情
                MessageDetailActivity.go(view.getContext(), item.id);
            }

            listAdapter.updateUnRead(position);
        });

        listAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> viewModel.loadDataMore());

        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.loadData());
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getPageLoadStatus().observe(getViewLifecycleOwner(), pageLoadStatus -> {
            // On every status the refresh spinner stops and the content view is restored first.
            // ERROR and NO_DATA then replace it, and other statuses leave the list showing.
            bindingView.refreshLayout.finishRefresh();

            showContentView();

            switch (pageLoadStatus){
                case ERROR:
                    showNetErrorView(true);
                    break;
                case NO_DATA:
                    showEmptyPageView(true);
                    break;
            }
        });

        viewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), loadMoreStatus -> {
            listAdapter.getLoadMoreModule().loadMoreComplete();

            // OK lets another page load, ERROR puts the module in its failed state, and NO_DATA
            // marks the end of the list.
            switch (loadMoreStatus) {
                case OK:
                    listAdapter.getLoadMoreModule().loadMoreComplete();
                    break;
                case ERROR:
                    listAdapter.getLoadMoreModule().loadMoreFail();
                    break;
                case NO_DATA:
                    listAdapter.getLoadMoreModule().loadMoreEnd();
                    break;
            }
        });

        viewModel.getMutableLiveData().observe(getViewLifecycleOwner(), messages -> {
            listAdapter.setNewInstance(messages);

            // Load-more is turned on only for a page of at least 20 items. For example, 20 items
            // turns it on, while 19 items or a list that ListUtils reports empty turns it off.
            boolean enableLoadMore =!ListUtils.isEmpty(messages) && messages.size() >= 20;
            listAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        });

        viewModel.getMutableLiveDataMore().observe(getViewLifecycleOwner(), messages -> {
            // Next pages are appended, and the same 20-item rule decides whether another load-more
            // may follow.
            listAdapter.addData(messages);

            boolean enableLoadMore =!ListUtils.isEmpty(messages) && messages.size() >= 20;
            listAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reloads from the first page when the base fragment asks for a refresh.
        viewModel.loadData();
    }
}
