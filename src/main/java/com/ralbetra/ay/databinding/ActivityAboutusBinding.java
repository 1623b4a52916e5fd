/*
 * Wraps the about screen's inflated view tree and caches its app-version text view, so callers
 * fill it through setAppVersion instead of looking it up themselves. The static factories delegate
 * to DataBindingUtil, which inflates the layout or attaches to an existing one.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityAboutusBinding extends BaseBinding {
    /**
     * Private, so setAppVersion is the only way callers can write to it.
     */
    private final TextView txtAppVersion;

    public ActivityAboutusBinding(@NonNull View root) {
        super(root);
        txtAppVersion = root.findViewById(R.id.txt_app_version);
    }

    public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_aboutus, parent, attach);
    }

    public static ActivityAboutusBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    public void setAppVersion(String appVersion) {
        txtAppVersion.setText(appVersion);
    }
}
