/*
 * Every ViewDataBinding hook is stubbed to do nothing, or to report no change and nothing pending.
 */
package com.qr.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written binding classes: they hold the views their code uses and set them
 * directly in their setters, so there are no observed fields and nothing is pending.
 */
public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(@NonNull View root) {
        // No binding component and zero observed fields; the Object cast selects that constructor
        // overload.
        super((Object) null, root, 0);
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
