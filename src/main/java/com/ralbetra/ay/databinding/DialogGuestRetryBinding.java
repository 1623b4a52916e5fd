/*
 * Wraps the guest retry dialog, whose only bound view is the retry text, found by id from a root
 * the caller already inflated.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogGuestRetryBinding extends BaseBinding {
    public final TextView txtRetry;

    public DialogGuestRetryBinding(@NonNull View root) {
        super(root);
        txtRetry = root.findViewById(R.id.txt_retry);
    }
}
