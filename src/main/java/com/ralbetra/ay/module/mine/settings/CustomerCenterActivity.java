/*
 * Help screen with three contact routes. The first is a feedback email prefilled with device and
 * account details. The second is a FAQ page at a configured URL. The third is an online service
 * page, opened in the Facebook app when possible and otherwise in a browser. The email and service
 * clicks each log an analytics event.
 */
package com.ralbetra.ay.module.mine.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.ActivityCustomerCenterBinding;
import com.ralbetra.ay.utils.SystemUtils;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;

public class CustomerCenterActivity extends BaseActivity<NoViewModel, ActivityCustomerCenterBinding> {

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {

        setContentView(R.layout.activity_customer_center);

        setTitleText(getString(R.string.mine_fragment_list_help));
        // The FAQ row and its divider are hidden when no FAQ URL is configured, because onClickFQA
        // would open that URL.
        int show = TextUtils.isEmpty(SystemConfigUtils.getKefuUrl()) ? View.GONE : View.VISIBLE;
        bindingView.viewLineFqa.setVisibility(show);
        bindingView.txtFqa.setVisibility(show);
        showContentView();
    }

    public void onClickFeedBack(View view) {
        // The body starts with a hint and blank lines for the user's own text. Then come separated
        // sections with the user id, app version, device model and Android release, so support can
        // identify the sender.
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.customer_center_activity_send_email_hint))
                .append("\n")
                .append("\n")
                .append("\n")
                .append("\n").append("--------")
                .append("\n").append(getString(R.string.customer_center_activity_send_email_hint2))
                .append("\n").append("--------")
                .append("\n").append(getString(R.string.customer_center_activity_send_email_hint3))
                .append("\n").append("ID: " + UserInfoHelper.getUserInfoBean().uid)
                .append("\n").append("RalbeTra version: " + SystemUtils.getVersionName(CustomerCenterActivity.this))
                .append("\n").append("Model names: " + Build.MODEL)
                .append("\n").append("System version: " + "Android " + Build.VERSION.RELEASE)
                .append("\n");
        // The recipient comes from the system config, not from this screen.
        SystemUtils.sendEmail(CustomerCenterActivity.this, SystemConfigUtils.getKefuEmail(), sb.toString());
        AnalyticsEventHelper.logEvent("base_click_my_help_email");
    }

    public void onClickFQA(View view) {
        FaqActivity.go(view.getContext(), SystemConfigUtils.getKefuUrl());
    }

    public void onClickCustomerService(View view) {
        String url = SystemConfigUtils.getOnlineServiceUrl();
        String account = SystemConfigUtils.getOnlineServiceNumb();
        if (!TextUtils.isEmpty(account)) {
            try {
                // Open the page in the Facebook app if it is installed, otherwise fall back to the browser
                getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                // The Facebook deep link is built from the configured account. If startActivity
                // throws, that is caught by the same handler and also falls back to the browser.
                String uri = "fb://page/" + account;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } catch (Exception e) {
                SystemUtils.goBrowser(CustomerCenterActivity.this, url);
            }
        } else {
            SystemUtils.goBrowser(CustomerCenterActivity.this, url);
        }
        // Logged whichever of the three paths opened the page.
        AnalyticsEventHelper.logEvent("base_click_my_help_messenger_fb");
    }
}
