/*
 * Makes every single-argument setContentView call in its subclasses use BaseActivity's
 * two-argument form with true.
 */
package com.qr.common.ui;

import androidx.databinding.ViewDataBinding;

import com.qr.common.base.BaseViewModel;

/**
 * Base of the screens that host fragments and draw their own title bar: the layout fills the
 * screen at once.
 */
public abstract class BaseFragmentActivity<VM extends BaseViewModel, SV extends ViewDataBinding> extends BaseActivity<VM, SV> {

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }
}
