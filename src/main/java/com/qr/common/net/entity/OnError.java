/*
 * onError is the one abstract method, so a lambda cast to OnError works; accept wraps each
 * Throwable in a new ErrorInfo first.
 */
package com.qr.common.net.entity;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for RxJava subscriptions that gets the failure as an ErrorInfo, e.g.
 * (OnError) error -> error.show().
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
