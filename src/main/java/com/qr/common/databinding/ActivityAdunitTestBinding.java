/*
 * Holds the ad FrameLayout found by id fl_ad in a given root; unlike the other bindings it has no
 * inflate method.
 */
package com.qr.common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.qr.common.R;

public class ActivityAdunitTestBinding extends BaseBinding {
    public final FrameLayout flAd;

    public ActivityAdunitTestBinding(@NonNull View root) {
        super(root);
        flAd = root.findViewById(R.id.fl_ad);
    }
}
