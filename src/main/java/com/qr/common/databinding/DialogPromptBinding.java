/*
 * Holds the prompt dialog's title, message, ok, cancel and close views, looked up by id in the
 * root; inflate obtains the binding from DataBindingUtil for layout dialog_prompt.
 */
package com.qr.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.R;

public class DialogPromptBinding extends BaseBinding {
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final TextView tvOk;
    public final TextView tvCancel;
    public final View imgClose;

    /**
     * An id missing from the layout leaves its field null, with no error until the field is used.
     */
    public DialogPromptBinding(@NonNull View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvMessage = root.findViewById(R.id.tv_message);
        tvOk = root.findViewById(R.id.tv_ok);
        tvCancel = root.findViewById(R.id.tv_cancel);
        imgClose = root.findViewById(R.id.img_close);
    }

    public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_prompt, parent, attach);
    }
}
