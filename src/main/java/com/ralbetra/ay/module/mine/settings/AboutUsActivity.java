/*
 * Shows the installed version name and offers two actions: open the app's store listing, or check
 * for an update and show the update dialog when one exists.
 */
package com.ralbetra.ay.module.mine.settings;

import android.os.Bundle;
import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityAboutusBinding;
import com.ralbetra.ay.update.UpdateHelper;
import com.ralbetra.ay.utils.SystemUtils;
import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;

public class AboutUsActivity extends BaseActivity<NoViewModel, ActivityAboutusBinding> {

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {

        setContentView(R.layout.activity_aboutus);
        setTitleText(getString(R.string.set_activity_about_us));

        String appVersion = SystemUtils.getVersionName(this);
        bindingView.setAppVersion(appVersion);

        showContentView();
    }

    public void onClickMarket(View view) {
        SystemUtils.goMarket(view.getContext());
    }

    public void onClickCheckUpdate(View view) {
        // The dialog is built only when isUpdate(true) reports a newer version; otherwise the
        // click has no visible effect.
        if (UpdateHelper.isUpdate(true)) {
            UpdateHelper.buildAndShow(this);
        }

    }

}
