/*
 * Wraps the settings screen. The account rows and the list are public for callers to wire up,
 * while the language label, cache label and logout entry are private and change only through the
 * three setters. Each setter writes straight to its view, so the last call wins and nothing is
 * stored for later.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivitySettingBinding extends BaseBinding {
    public final View llUpdateAccount;
    public final View llAccount;
    public final RecyclerView recyclerView;
    /**
     * If any of these ids is missing from the layout, the field is null and the matching setter
     * throws a NullPointerException.
     */
    private final TextView txtAppLanguage;
    private final TextView txtCache;
    private final View txtLoginOut;

    public ActivitySettingBinding(@NonNull View root) {
        super(root);
        llUpdateAccount = root.findViewById(R.id.ll_update_account);
        llAccount = root.findViewById(R.id.ll_account);
        recyclerView = root.findViewById(R.id.recycler_view);
        txtAppLanguage = root.findViewById(R.id.txt_app_language);
        txtCache = root.findViewById(R.id.txt_cache);
        txtLoginOut = root.findViewById(R.id.txt_login_out);
    }

    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_setting, parent, attach);
    }

    public static ActivitySettingBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    /**
     * Guests have no account to log out of.
     */
    public void setIsGuess(boolean isGuess) {
        txtLoginOut.setVisibility(isGuess ? View.GONE : View.VISIBLE);
    }

    public void setAppLanguage(String appLanguage) {
        txtAppLanguage.setText(appLanguage);
    }

    /**
     * The string is shown exactly as given; no formatting or unit is added here.
     */
    public void setCacheText(String cacheText) {
        txtCache.setText(cacheText);
    }
}
