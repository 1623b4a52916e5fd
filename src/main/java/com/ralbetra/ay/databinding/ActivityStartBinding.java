/*
 * Holds only the start screen's root, with no child views and no factory methods.
 */
package com.ralbetra.ay.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;

public class ActivityStartBinding extends BaseBinding {

    public ActivityStartBinding(@NonNull View root) {
        super(root);
    }
}
