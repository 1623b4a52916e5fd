/*
 * Holds the login screen's Facebook, Google and phone entries plus the phone number field, each
 * looked up by id once from the root. Only inflate is offered as a factory, so an existing view
 * must be wrapped through the constructor, since there is no bind method.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityLoginBinding extends BaseBinding {
    public final View tvFacebook;
    public final View tvGoogle;
    public final EditText etPhone;
    public final View tvPhone;

    public ActivityLoginBinding(@NonNull View root) {
        super(root);
        tvFacebook = root.findViewById(R.id.tv_facebook);
        tvGoogle = root.findViewById(R.id.tv_google);
        etPhone = root.findViewById(R.id.et_phone);
        tvPhone = root.findViewById(R.id.tv_phone);
    }

    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login, parent, attach);
    }
}
