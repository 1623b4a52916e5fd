/*
 * Holds the refresh TextView of layout view_common_loading_empty, looked up by id in the root;
 * inflate obtains the binding through DataBindingUtil.
 */
package com.qr.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.R;

public class ViewCommonLoadingEmptyBinding extends BaseBinding {
    public final TextView txtLoadingEmptyRefresh;

    public ViewCommonLoadingEmptyBinding(@NonNull View root) {
        super(root);
        // Null if the layout has no view with that id.
        txtLoadingEmptyRefresh = root.findViewById(R.id.txt_loading_empty_refresh);
    }

    public static ViewCommonLoadingEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.view_common_loading_empty, parent, attach);
    }
}
