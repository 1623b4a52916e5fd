/*
 * Hosts the three bottom tabs in one container, each as a fragment added on its first selection
 * and afterwards only hidden or shown, so a tab keeps its state across switches. Tab clicks,
 * CHANGE_TAB events and start-up all go through switchTab, which runs one transaction, stores the
 * index in the static currentId and broadcasts CLICK_MAIN_TAB. Creation also opens any pending
 * deep-link page, asks MessChestNumManager for its request, and chooses between the new-user gift
 * and the activity pop-ups. Activity pop-ups are asked for again on every LOGIN_CHANGE event.
 */
package com.ralbetra.ay.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityMainBinding;
import com.ralbetra.ay.helper.appActives.AppActivityHelper;
import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.ralbetra.ay.helper.newUserGift.NewUserGiftUtil;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.module.home.HomeFragment;
import com.ralbetra.ay.module.mine.MineFragment;
import com.ralbetra.ay.module.wallet.WalletFragment;
import com.ralbetra.ay.thrid.deepLink.DeepLinkManager;

/**
 * The main screen: tab 0 home (the video feeds), 1 earn (WalletFragment), 2 mine
 * (MineFragment). "CHANGE_TAB" (the tab index) switches tabs; each switch posts
 * "CLICK_MAIN_TAB" with the shown index.
 */
public class MainActivity extends BaseActivity<NoViewModel, ActivityMainBinding> {
    /**
     * The tab shown now.
     */
    public static int currentId = 0;
    /**
     * Each fragment's tag is this prefix plus its tab index, so a fragment the FragmentManager
     * restores after recreation is found again instead of being added a second time.
     */
    private static final String TAG_TAB = "main_tab_";
    /**
     * Tab views in index order; index i here is the same i used in the fragment tag and in
     * createTab.
     */
    private View[] tabs;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, MainActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main, true);
        tabs = new View[]{bindingView.tabHome, bindingView.tabEarn, bindingView.tabMine};
        for (int i = 0; i < tabs.length; i++) {
            // A per-iteration copy of i, because the lambda can't capture the changing loop
            // variable.
            int index = i;
            tabs[i].setOnClickListener(v -> switchTab(index));
        }
        LiveEventBus.get("CHANGE_TAB", Integer.class).observe(this, this::switchTab);
        // A fresh start shows tab 0; after recreation the static currentId picks the last tab, but
        // it keeps its value only while the process lives.
        switchTab(savedInstanceState == null ? 0 : currentId);
        openDeepLink();
        MessChestNumManager.getInstance().requestGetMessChestNum();
        // The new-user gift comes first; the activity pop-ups wait for another start. Pop-ups for
        // members only are asked for again once the user logs in.
        AppActivityHelper.getInstance().setStartApp(true);
        if (!NewUserGiftUtil.getInstance().handleMain()) {
            AppActivityHelper.getInstance().requestAppActivity(this);
        }
        LiveEventBus.get("LOGIN_CHANGE", Integer.class).observe(this,
                state -> AppActivityHelper.getInstance().requestAppActivity(this));
    }

    /**
     * The page a deep link asked for: the invite-help page or the lucky turntable.
     */
    private void openDeepLink() {
        // Only one page opens: invite help wins when both are set, and the gift type is set on
        // NewUserGiftUtil before the page is opened.
        DeepLinkManager deepLink = DeepLinkManager.getInstance();
        if (deepLink.isInviteHelp()) {
            NewUserGiftUtil.getInstance().setType(NewUserGiftUtil.TYPE_HELP);
            SlideHelper.toHelpWeb(this);
        } else if (!TextUtils.isEmpty(deepLink.getLuckyTurntable_h())) {
            NewUserGiftUtil.getInstance().setType(NewUserGiftUtil.TYPE_LUCKY_TURNTABLE);
            SlideHelper.toLuckyTurntable(this);
        }
    }

    /**
     * Any index other than 1 or 2 yields HomeFragment; switchTab only ever passes 0 to 2.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new WalletFragment();
            case 2:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    private void switchTab(Integer index) {
        // Indexes also arrive from the event bus, so null or out-of-range values are dropped
        // before any fragment, selection or currentId changes.
        if (index == null || index < 0 || index >= tabs.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Example: switching to 2 when only tab 0 exists hides main_tab_0, adds a new MineFragment
        // tagged main_tab_2, and leaves tab 1 alone because it has no fragment yet.
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAG_TAB + i);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_main_container, createTab(i), TAG_TAB + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setSelected(i == index);
        }
        // Committed synchronously and allowing state loss, so the next findFragmentByTag sees the
        // change at once, and a switch that arrives after the state is saved does not throw.
        transaction.commitNowAllowingStateLoss();
        currentId = index;
        // Posted even when the index equals the tab already shown, so listeners also see repeated
        // clicks.
        LiveEventBus.get("CLICK_MAIN_TAB").post(index);
    }
}
