/*
 * Binds the share dialog's five controls (Facebook, other, copy, delete and cancel), all typed as
 * plain Views because they serve as click targets; the lookups happen once in the constructor.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogShareBinding extends BaseBinding {
    public final View tvFacebook;
    public final View tvOther;
    public final View tvCopy;
    public final View tvDel;
    public final View tvDialogCancel;

    public DialogShareBinding(@NonNull View root) {
        super(root);
        tvFacebook = root.findViewById(R.id.tv_facebook);
        tvOther = root.findViewById(R.id.tv_other);
        tvCopy = root.findViewById(R.id.tv_copy);
        tvDel = root.findViewById(R.id.tv_del);
        tvDialogCancel = root.findViewById(R.id.tv_dialog_cancel);
    }

    /**
     * Inflation goes through DataBindingUtil; attach true adds the view to parent immediately.
     */
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_share, parent, attach);
    }
}
