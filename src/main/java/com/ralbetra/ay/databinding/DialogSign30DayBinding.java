/*
 * Holds the 30 day sign dialog's Banner and its close and sign controls, found once by id from the
 * root, and offers a static inflate through DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.youth.banner.Banner;

public class DialogSign30DayBinding extends BaseBinding {
    /**
     * Typed as Banner so that widget's own API is reachable without a cast.
     */
    public final Banner banner;
    public final View imgClose;
    public final View imgSign;

    public DialogSign30DayBinding(@NonNull View root) {
        super(root);
        banner = root.findViewById(R.id.banner);
        imgClose = root.findViewById(R.id.img_close);
        imgSign = root.findViewById(R.id.img_sign);
    }

    public static DialogSign30DayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_sign_30_day, parent, attach);
    }
}
