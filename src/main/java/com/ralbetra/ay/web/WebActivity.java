/*
 * go puts the url and the full flag in a Bundle, and onCreateProxy reads them back from the
 * intent. onCreateProxy sets up the WebView, registers AndroidInterface for the page, and takes
 * the page's calls back through the OnJsListener methods. The ad container flAd is driven by two
 * helpers: BannerAdLoadUtil reports when a banner has loaded or closed, and BannerAdTimerUtil,
 * tied to the activity lifecycle, signals finish, which loads the last banner key again.
 * bannerKey, blockBackFun and isShowDialog are set by page calls and read by the timer, the back
 * key and showAd.
 */
package com.ralbetra.ay.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.DensityUtil;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityWebBinding;
import com.ralbetra.ay.module.user.LoginActivity;

/**
 * In-app web page: the url in a WebView with the JS bridge AndroidInterface under its JS name.
 * Full-screen pages have no title bar; the others show the page title. The page may show a banner
 * (refreshed every 90 s) or a native ad below itself and may take over the back key.
 */
public class WebActivity extends BaseActivity<NoViewModel, ActivityWebBinding> implements OnJsListener {
    /**
     * Extra names written by go and read back from the intent in onCreateProxy; the two must
     * match.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_FULL = "full";

    private AndroidInterface androidInterface;
    private BannerAdLoadUtil bannerAdLoadUtil;
    private BannerAdTimerUtil bannerAdTimerUtil;
    /**
     * The key of the banner last asked for. jsHide sets it to null, so the timer's finish then
     * loads nothing.
     */
    private String bannerKey;
    /**
     * The name of a page function. While it is non-empty, back calls that function instead of
     * navigating.
     */
    private String blockBackFun;
    /**
     * Set by the page. While it is true, flAd stays hidden even when an ad has loaded.
     */
    private boolean isShowDialog;

    public static void go(Context context, String url) {
        go(context, url, false);
    }

    public static void go(Context context, String url, boolean full) {
        // An empty or null url starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_FULL, full);
        ActivityUtils.startActivity(context, WebActivity.class, bundle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web, getIntent().getBooleanExtra(KEY_FULL, false));
        showContentView();
        WebView webView = bindingView.webView;
        // JavaScript is needed for the AndroidInterface bridge, and DOM storage lets pages use
        // localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links load inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title becomes the title bar text whenever the page reports a new one.
                setTitleText(title);
            }
        });
        androidInterface = new AndroidInterface(this);
        androidInterface.setOnJsListener(this);
        // The listener and WebView are set before the interface is added and the url is loaded, so
        // the first page's calls find them ready.
        androidInterface.setWebView(webView);
        webView.addJavascriptInterface(androidInterface, AndroidInterface.JS_NAME);

        bannerAdLoadUtil = new BannerAdLoadUtil();
        // These observers are bound to this activity as LiveData owner and are removed when it is
        // destroyed. A close runs the same path as the page's own jsHide.
        bannerAdLoadUtil.bannerIsLoad.observe(this, isLoad -> showAd(isLoad));
        bannerAdLoadUtil.bannerIsClose.observe(this, isClose -> jsHide());
        bannerAdTimerUtil = new BannerAdTimerUtil();
        // Added as a lifecycle observer, so the timer follows this activity's lifecycle.
        getLifecycle().addObserver(bannerAdTimerUtil);
        bannerAdTimerUtil.finish.observe(this, finish -> {
            // After jsHide, bannerKey is null and a late finish does nothing.
            if (bannerKey != null) {
                jsShowAd(bannerKey);
            }
        });

        // Loaded last, once the bridge and all observers are in place.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    /**
     * For example, if a banner loads while the page reports a dialog, flAd is GONE; when
     * jsIsShowDialog(false) arrives later, it reappears because flAd still has children.
     */
    private void showAd(boolean isLoad) {
        // The page's own dialogs are not covered by the ad.
        bindingView.flAd.setVisibility(isLoad && !isShowDialog ? View.VISIBLE : View.GONE);
    }

    @Override
    public void jsReload() {
        // Also called after a web login returns OK.
        bindingView.webView.reload();
    }

    @Override
    public void jsShowAd(String key) {
        // Stored before loading, so each timer finish loads the same key again.
        bannerKey = key;
        bannerAdLoadUtil.loadBannerAd(this, bindingView.flAd, key);
        // Every show restarts the countdown, so a show requested by the page also resets the
        // refresh period.
        bannerAdTimerUtil.reStartTime();
    }

    @Override
    public void jsHide() {
        // Cleared first, so a finish that fires after this point finds no key and loads nothing.
        bannerKey = null;
        bannerAdTimerUtil.stopTime();
        // With no children, jsIsShowDialog(false) treats the ad as not loaded and keeps flAd
        // hidden.
        bindingView.flAd.removeAllViews();
        bindingView.flAd.setVisibility(View.GONE);
    }

    @Override
    public void jsBlockBack(String fun) {
        // A null or empty name turns blocking off, because onBackPressed checks isEmpty.
        blockBackFun = fun;
    }

    @Override
    public void jsIsShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
        // The child count stands in for whether an ad is loaded. For example, when the dialog
        // closes while flAd holds an ad, flAd becomes visible again.
        showAd(bindingView.flAd.getChildCount() > 0);
    }

    @Override
    public void jsShowNativeAd(String adKey, String bgColor, int height) {
        try {
            // parseColor throws IllegalArgumentException on an unparseable string and
            // NullPointerException on null; either way flAd falls back to transparent.
            bindingView.flAd.setBackgroundColor(Color.parseColor(bgColor));
        } catch (IllegalArgumentException | NullPointerException e) {
            bindingView.flAd.setBackgroundColor(Color.TRANSPARENT);
        }
        // height is in dp, so 250 becomes 250 × density pixels. It is written into flAd's current
        // LayoutParams.
        bindingView.flAd.getLayoutParams().height = DensityUtil.dp2px(height);
        // The native ad goes through the same path as a banner, so the timer also reloads it with
        // this key.
        jsShowAd(adKey);
    }

    @Override
    public void onBackPressed() {
        // A page that blocks back gets its function called instead.
        if (!TextUtils.isEmpty(blockBackFun)) {
            // For example, with blockBackFun "onBack", this loads "javascript:onBack()" and the
            // activity stays open.
            bindingView.webView.loadUrl(String.format("javascript:%s()", blockBackFun));
        } else if (bindingView.webView.canGoBack()) {
            bindingView.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to AndroidInterface, whatever its request code.
        androidInterface.onActivityResult(requestCode, resultCode, data);
        // A login started from the page that returns OK reloads the page, so it can reflect the
        // new login.
        if (requestCode == LoginActivity.REQUEST_WEB_LOGIN && resultCode == RESULT_OK) {
            jsReload();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        bindingView.webView.destroy();
        super.onDestroy();
    }
}
