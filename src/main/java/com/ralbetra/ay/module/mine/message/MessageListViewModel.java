/*
 * Loads a paged list of user messages of one type into the LiveData that PageViewModel exposes.
 * loadData restarts at page 1 and posts a full list plus a page status. loadDataMore reuses the
 * shared page counter and posts an extra batch plus a load-more status. Each successful non-empty
 * response advances that counter, so a refresh must run before any load-more. loadDetailData
 * fetches one message by id.
 */
package com.ralbetra.ay.module.mine.message;

import android.app.Application;

import com.ralbetra.ay.utils.ListUtils;
import com.orhanobut.logger.Logger;
import com.qr.common.base.LoadMoreStatus;
import com.qr.common.base.PageLoadStatus;
import com.qr.common.base.PageViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.RecordData;
import com.qr.common.net.parser.ResponseParser;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import rxhttp.RxHttp;

public class MessageListViewModel extends PageViewModel<MessageBean> {

    /**
     * Sent as the "type" query parameter on both list requests, so setType must be called before
     * the first load.
     */
    private int type;

    public MessageListViewModel(Application application) {
        super(application);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public void loadData() {
        // Resetting here makes a refresh always restart from the first page. For example, a
        // refresh returns records, page becomes 2, and the next loadDataMore asks for page 2.
        page = 1;
        RxHttp.get(Url.USER_MESSAGE)
                .add("page", page)
                .add("type", type)
                .asParser(ResponseParser.<RecordData<MessageBean>>getRecord(MessageBean.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // A null or empty record posts an empty list, not nothing, so the view drops
                    // rows left from an earlier load and can show its no-data state.
                    if (!ListUtils.isEmpty(data.record)) {
                        {
                            page++;
                            getMutableLiveData().postValue(data.record);
                            getPageLoadStatus().postValue(PageLoadStatus.OK);
                        }
                    } else {
                        getMutableLiveData().postValue(new ArrayList<>());
                        getPageLoadStatus().postValue(PageLoadStatus.NO_DATA);
                    }
                }, (OnError) error -> {
                    // First-page errors are shown to the user and switch the page to its error
                    // state, while load-more errors below are only logged.
                    error.show();
                    getPageLoadStatus().postValue(PageLoadStatus.ERROR);
                });
    }

    @Override
    public void loadDataMore() {
        // page is not reset here. When a batch comes back empty the counter stays put, so a later
        // call asks for the same page again.
        RxHttp.get(Url.USER_MESSAGE)
                .add("page", page)
                .add("type", type)
                .asParser(ResponseParser.<RecordData<MessageBean>>getRecord(MessageBean.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (!ListUtils.isEmpty(data.record)) {
                        page++;
                        getMutableLiveDataMore().postValue(data.record);
                        getLoadMoreStatus().postValue(LoadMoreStatus.OK);
                    } else {
                        getLoadMoreStatus().postValue(LoadMoreStatus.NO_DATA);
                    }
                }, (OnError) error -> {
                    Logger.e(error.getErrorMsg());
                    getLoadMoreStatus().postValue(LoadMoreStatus.ERROR);
                });
    }

    public void loadDetailData(int id){
        // An id of 0 is treated as no message and sends no request.
        if (id==0) return;
        RxHttp.get(Url.USER_MESSAGE_INFO)
                .add("id", id)
                .asResponse(MessageBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                }, (OnError) error -> {
                });
    }
}
