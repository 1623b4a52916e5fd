/*
 * Gives the language switch screen its RecyclerView, fetched by id from the supplied root. The
 * binding sets nothing on the list, so its adapter and items come from the caller. inflate creates
 * the layout through DataBindingUtil, and bind wraps a view that already exists.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityLanguageSwitchBinding extends BaseBinding {
    public final RecyclerView rvLanguageSwitch;

    public ActivityLanguageSwitchBinding(@NonNull View root) {
        super(root);
        rvLanguageSwitch = root.findViewById(R.id.rv_language_switch);
    }

    public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_language_switch, parent, attach);
    }

    public static ActivityLanguageSwitchBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
