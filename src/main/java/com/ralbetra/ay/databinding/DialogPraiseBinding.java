/*
 * Exposes the praise dialog's OK and cancel texts and its cancel image, looked up once by id, with
 * inflate for a new layout and bind for an existing one.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogPraiseBinding extends BaseBinding {
    public final TextView tvOk;
    public final TextView tvCancel;
    public final ImageView imgCancel;

    public DialogPraiseBinding(@NonNull View root) {
        super(root);
        tvOk = root.findViewById(R.id.tv_ok);
        tvCancel = root.findViewById(R.id.tv_cancel);
        imgCancel = root.findViewById(R.id.img_cancel);
    }

    public static DialogPraiseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_praise, parent, attach);
    }

    /**
     * Binds through DataBindingUtil without inflating, so the view should be the root of the
     * praise layout.
     */
    public static DialogPraiseBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
