// Replacement for the RxLife (RxJava 2) API this app calls: an Observable bound to a lifecycle or
// scope, subscribed with callbacks.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final RxConverter<T> converter;

    ObservableLife(Observable<T> upstream, RxConverter<T> converter) {
        this.upstream = upstream;
        this.converter = converter;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        LifeObserver<T> observer = new LifeObserver<>(converter.newScope(), onNext, onError, Functions.EMPTY_ACTION);
        upstream.subscribe(observer);
        return observer;
    }
}
