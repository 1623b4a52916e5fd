/*
 * Exposes the WebView found in the FAQ layout so the hosting screen can load content into it,
 * built from a root or through inflate or bind.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityFaqBinding extends BaseBinding {
    public final WebView webView;

    public ActivityFaqBinding(@NonNull View root) {
        super(root);
        // If the layout has no view with this id, findViewById returns null and the field stays
        // null.
        webView = root.findViewById(R.id.web_view);
    }

    public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_faq, parent, attach);
    }

    public static ActivityFaqBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
