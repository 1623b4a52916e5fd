// Replacement for the RxLife (RxJava 2) API this app calls: observable.as(RxLife.as(...)) binds a
// subscription to a LifecycleOwner (disposed on ON_DESTROY) or a Scope (disposed when it ends);
// the asOnMain forms also deliver on the main thread.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * This stub lacks RxLife's binders for a View or a chosen lifecycle event.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(null, owner, false);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(null, owner, true);
    }

    public static <T> RxConverter<T> asOnMain(Scope scope) {
        return new RxConverter<>(scope, null, true);
    }
}
