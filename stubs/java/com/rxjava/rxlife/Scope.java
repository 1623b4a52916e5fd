// Replacement for the RxLife (RxJava 2) API this app calls: something a subscription is bound to.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {

    /**
     * A subscription bound to this scope started; the scope disposes it when the scope ends.
     */
    void onScopeStart(Disposable d);

    /**
     * A subscription bound to this scope ended (completed, failed or disposed).
     */
    void onScopeEnd();
}
