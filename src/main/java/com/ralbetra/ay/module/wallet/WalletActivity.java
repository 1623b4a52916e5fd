/*
 * Shows the wallet as a standalone page. It hides the title and status bar views and puts a new
 * WalletFragment into the container. The fragment is flagged to show its own back icon.
 */
package com.ralbetra.ay.module.wallet;

import android.content.Context;
import android.os.Bundle;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityWalletBinding;
import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;

public class WalletActivity extends BaseActivity<NoViewModel, ActivityWalletBinding> {

    public static void go(Context context) {
        ActivityUtils.startActivity(context, WalletActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet);
        hideTitleLayout();
        hideStatusBarView();
        WalletFragment fragment = new WalletFragment();
        Bundle bundle = new Bundle();
        // WalletFragment reads this key in init(); true makes the back arrow visible, and its
        // click finishes this activity.
        bundle.putBoolean("ARG_SHOW_BACK_ICON", true);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        showContentView();
    }
}
