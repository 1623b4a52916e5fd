/*
 * Opens the URL passed as an extra inside this screen's JavaScript-enabled web view.
 */
package com.ralbetra.ay.module.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityFaqBinding;

/**
 * The FAQ page of the customer center, shown in a web view.
 */
public class FaqActivity extends BaseActivity<NoViewModel, ActivityFaqBinding> {
    private static final String KEY_URL = "url";

    /**
     * Uses startActivity on the given context without FLAG_ACTIVITY_NEW_TASK, so it expects an
     * activity context.
     */
    public static void go(Context context, String url) {
        Intent intent = new Intent(context, FaqActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_faq);
        setTitleText(getString(R.string.faq_activity_title));
        bindingView.webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the page, not in a browser.
        bindingView.webView.setWebViewClient(new WebViewClient());
        bindingView.webView.loadUrl(getIntent().getStringExtra(KEY_URL));
        // The content view shows at once, without waiting for the page to finish loading.
        showContentView();
    }
}
