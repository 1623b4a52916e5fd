/*
 * As a lambda it handles only success; onStart, onFail and loading then stay empty.
 */
package com.qr.common.interfaces;

/**
 * Result of an asynchronous request. Only onSuccess is required.
 */
public interface OnResultListener<T> {
    default void onStart() {
    }

    void onSuccess(T result);

    default void onFail(int code, String message) {
    }

    /**
     * A request is under way.
     */
    default void loading() {
    }
}
