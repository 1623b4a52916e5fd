/*
 * Subclasses call the show methods when their requests end; BaseActivity observes the four
 * LiveData and switches its state views and its loading dialog.
 */
package com.qr.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.ScopeViewModel;

/**
 * Base of the screens' view models. It is an RxLife scope, so requests made with
 * RxLife.asOnMain(this) end when the view model is cleared, and it tells its screen which state
 * view to show: content, network error, empty page or the loading dialog.
 */
public class BaseViewModel extends ScopeViewModel {
    /**
     * Each LiveData starts with no value, so an observer gets nothing until the first show call.
     */
    private final MutableLiveData<Boolean> contentView = new MutableLiveData<>();
    private final MutableLiveData<Boolean> netErrorView = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyPageView = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getContentView() {
        return contentView;
    }

    public MutableLiveData<Boolean> getNetErrorView() {
        return netErrorView;
    }

    public MutableLiveData<Boolean> getEmptyPageView() {
        return emptyPageView;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * postValue can be called from any thread, request callbacks included, but it delivers later
     * on the main thread; when several values are posted before delivery, observers get only the
     * last.
     */
    public void showContentView(boolean show) {
        contentView.postValue(show);
    }

    public void showNetErrorView(boolean show) {
        netErrorView.postValue(show);
    }

    public void showEmptyPageView(boolean show) {
        emptyPageView.postValue(show);
    }

    public void showLoading(boolean show) {
        loading.postValue(show);
    }
}
