/*
 * Wraps the lucky turntable end dialog, exposing only its OK control as a plain View found by id
 * from the given root.
 */
package com.ralbetra.ay.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogLuckyturntableEndBinding extends BaseBinding {
    public final View txtDialogOk;

    public DialogLuckyturntableEndBinding(@NonNull View root) {
        super(root);
        txtDialogOk = root.findViewById(R.id.txt_dialog_ok);
    }
}
