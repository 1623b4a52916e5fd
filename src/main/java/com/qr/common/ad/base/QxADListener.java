/*
 * In the network classes shown, a rewarded video gives onLoaded, onShowed, onPlayComplete and
 * onClosed in that order, and AdPoolLoader adds onVideoCompleteClose after onClosed.
 */
package com.qr.common.ad.base;

/**
 * Events of one ad, from its load to its close. Every method does nothing by default, so a caller
 * overrides only those it needs.
 */
public interface QxADListener {

    default void onLoaded() {
    }

    default void onError(String message) {
    }

    default void onShowed() {
    }

    default void onClosed() {
    }

    /**
     * A rewarded ad played to its end.
     */
    default void onPlayComplete() {
    }

    /**
     * A rewarded ad closed after playing to its end (after onClosed).
     */
    default void onVideoCompleteClose() {
    }

    default void onClick(String adId) {
    }
}
