/*
 * Subclasses override loadData and loadDataMore, fetch a page, and post the list and a status to
 * the matching LiveData.
 */
package com.qr.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Base of the paged lists: the first page goes to getMutableLiveData (it replaces the list),
 * further pages to getMutableLiveDataMore (they are appended), each with its status.
 */
public class PageViewModel<T> extends BaseViewModel {
    /**
     * Starts at 1; the base class never advances or resets it, so that is left to subclasses.
     */
    protected int page = 1;
    private final MutableLiveData<List<T>> mutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<T>> mutableLiveDataMore = new MutableLiveData<>();
    private final MutableLiveData<PageLoadStatus> pageLoadStatus = new MutableLiveData<>();
    private final MutableLiveData<LoadMoreStatus> loadMoreStatus = new MutableLiveData<>();

    public PageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Empty here: a subclass that does not override it loads nothing and posts no status.
     */
    public void loadData() {
    }

    public void loadDataMore() {
    }

    public MutableLiveData<List<T>> getMutableLiveData() {
        return mutableLiveData;
    }

    public MutableLiveData<List<T>> getMutableLiveDataMore() {
        return mutableLiveDataMore;
    }

    public MutableLiveData<PageLoadStatus> getPageLoadStatus() {
        return pageLoadStatus;
    }

    public MutableLiveData<LoadMoreStatus> getLoadMoreStatus() {
        return loadMoreStatus;
    }
}
