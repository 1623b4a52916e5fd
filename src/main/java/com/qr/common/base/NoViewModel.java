/*
 * Naming this class as the type argument makes BaseActivity create no view model, leaving
 * viewModel null.
 */
package com.qr.common.base;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * View model of the screens that have no logic of their own.
 */
public class NoViewModel extends BaseViewModel {
    public NoViewModel(@NonNull Application application) {
        super(application);
    }
}
