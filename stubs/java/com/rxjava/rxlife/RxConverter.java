// Replacement for the RxLife (RxJava 2) API this app calls: what RxLife.as/asOnMain return, for
// Observable.as(...) and Single.as(...).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Single;
import io.reactivex.SingleConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Converts only Observable and Single in this stub; RxLife's RxConverter also converts Flowable,
 * Maybe, Completable and ParallelFlowable.
 */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>>, SingleConverter<T, SingleLife<T>> {

    private final Scope scope;
    private final LifecycleOwner owner;
    private final boolean onMain;

    RxConverter(Scope scope, LifecycleOwner owner, boolean onMain) {
        this.scope = scope;
        this.owner = owner;
        this.onMain = onMain;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream, this);
    }

    @Override
    public SingleLife<T> apply(Single<T> upstream) {
        return new SingleLife<>(onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream, this);
    }

    // A LifecycleOwner gets its own scope for each subscription.
    Scope newScope() {
        return scope != null ? scope : new LifecycleScope(owner);
    }
}
