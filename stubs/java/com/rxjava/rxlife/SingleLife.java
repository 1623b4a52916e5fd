// Replacement for the RxLife (RxJava 2) API this app calls: a Single bound to a lifecycle or
// scope, subscribed with callbacks.
package com.rxjava.rxlife;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class SingleLife<T> {

    private final Single<T> upstream;
    private final RxConverter<T> converter;

    SingleLife(Single<T> upstream, RxConverter<T> converter) {
        this.upstream = upstream;
        this.converter = converter;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onSuccess) {
        return subscribe(onSuccess, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        LifeObserver<T> observer = new LifeObserver<>(converter.newScope(), onSuccess, onError, Functions.EMPTY_ACTION);
        upstream.subscribe(observer);
        return observer;
    }
}
