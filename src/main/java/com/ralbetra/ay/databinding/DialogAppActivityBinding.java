/*
 * Holds the two views of the app activity dialog, found by id once in the constructor, and offers
 * a static inflate that hands layout inflation to DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogAppActivityBinding extends BaseBinding {
    public final ImageView imgActivity;
    public final View imgClose;

    public DialogAppActivityBinding(@NonNull View root) {
        super(root);
        imgActivity = root.findViewById(R.id.img_activity);
        imgClose = root.findViewById(R.id.img_close);
    }

    /**
     * DataBindingUtil inflates the dialog layout; when attach is true the new view is also added
     * to parent, otherwise parent only supplies layout parameters.
     */
    public static DialogAppActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_app_activity, parent, attach);
    }
}
