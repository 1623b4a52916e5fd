/*
 * Holds the web screen's WebView and an ad FrameLayout, looked up from the root. The binding does
 * not configure the WebView, so its settings, clients and URL all come from the caller; only
 * inflate is provided.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityWebBinding extends BaseBinding {
    public final WebView webView;
    public final FrameLayout flAd;

    public ActivityWebBinding(@NonNull View root) {
        super(root);
        webView = root.findViewById(R.id.web_view);
        flAd = root.findViewById(R.id.fl_ad);
    }

    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_web, parent, attach);
    }
}
