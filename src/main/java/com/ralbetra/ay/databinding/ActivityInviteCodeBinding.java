/*
 * Collects the invite-code input, its button text and an ad container from the invite layout into
 * final fields, resolved once in the constructor. Callers read the entered code from etInviteCode
 * and place views into flAdContainer; inflate and bind go through DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityInviteCodeBinding extends BaseBinding {
    public final EditText etInviteCode;
    public final TextView txtInviteBtn;
    /**
     * The binding only holds this reference; whatever is shown inside is added by callers.
     */
    public final FrameLayout flAdContainer;

    public ActivityInviteCodeBinding(@NonNull View root) {
        super(root);
        etInviteCode = root.findViewById(R.id.et_invite_code);
        txtInviteBtn = root.findViewById(R.id.txt_invite_btn);
        flAdContainer = root.findViewById(R.id.fl_ad_container);
    }

    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_invite_code, parent, attach);
    }

    public static ActivityInviteCodeBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
