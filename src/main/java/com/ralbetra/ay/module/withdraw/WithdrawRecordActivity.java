/*
 * Shows a coin balance header and a pager of withdrawal record pages. The coin record page is
 * always present; the cash record page appears only when UserInfoHelper.notCanWithdraw() is false.
 * The same check decides whether the approximate money line is shown. Page changes update the
 * title through changeView.
 */
package com.ralbetra.ay.module.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.MoneyRatioUtils;
import com.ralbetra.ay.databinding.ActivityUserRecordBinding;
import com.qr.common.base.NoViewModel;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity<NoViewModel, ActivityUserRecordBinding> {
    /**
     * Page indexes; TYPE_COIN is also the page opened first.
     */
    public static final int TYPE_COIN = 0;
    public static final int TYPE_CASH = 1;
    private int type;
    private List<Fragment> fragments;

    public static void go(Context context) {
        ActivityUtils.startActivity(context, WithdrawRecordActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_record);
        initView();
        showContentView();
    }

    private void initView() {
        if (UserInfoHelper.notCanWithdraw()) {
            bindingView.tvCoinDes.setVisibility(View.GONE);
        } else {
            // Converts the cached coin balance using the user's language setting; the result is
            // shown after "≈".
            String money = MoneyRatioUtils.coin2money(UserInfoHelper.getUserInfoBean().coin, UserInfoHelper.getUserInfoBean().language);
            bindingView.tvCoinDes.setText("≈" + money);
        }

        type = TYPE_COIN;

        fragments = new ArrayList<>();
        fragments.add(UserTotalRecordFragment.getInstance());
        // Fragments and tabs are added under the same condition, so the pager adapter and the tab
        // layout agree on the page count.
        if (!UserInfoHelper.notCanWithdraw()) {
            fragments.add(UserCashRecordFragment.getInstance());
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        bindingView.viewPager.setAdapter(adapter);
        bindingView.tabLayout.addTab(bindingView.tabLayout.newTab());
        if (!UserInfoHelper.notCanWithdraw()) {
            bindingView.tabLayout.addTab(bindingView.tabLayout.newTab());
        }

        // Tab texts are set after this call because linking to the pager rebuilds the tabs from
        // the adapter, which supplies no page titles.
        bindingView.tabLayout.setupWithViewPager(bindingView.viewPager);


        if (bindingView.tabLayout.getTabAt(0) != null) {
            bindingView.tabLayout.getTabAt(0).setText(getString(R.string.withdraw_record_activity_coin_record));

        }
        // The second tab exists only when cash records are shown, hence the null check.
        if (bindingView.tabLayout.getTabAt(1) != null) {
            bindingView.tabLayout.getTabAt(1).setText(getString(R.string.withdraw_record_activity_cash_record));
        }

        bindingView.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeView(position);
            }
        });
        bindingView.viewPager.setCurrentItem(type);
        // Called directly because selecting the page already shown may not notify the listener,
        // which would leave the initial title unset.
        changeView(type);


    }

    /**
     * Only the title depends on the position; the header shows the coin balance for every page.
     */
    private void changeView(int position) {
        switchTitle(position);

        bindingView.tvType.setText(R.string.withdraw_record_activity_type_coin);
        bindingView.tvValue.setText(UserInfoHelper.getUserInfoBean().coin);
        bindingView.imgIcon.setImageResource(R.mipmap.my_icon_gold_balance);
    }

    private void switchTitle(int position) {
        String title;
        if (position == 0) {
            title = getString(R.string.withdraw_record_activity_coin_record);
        } else {
            title = getString(R.string.withdraw_record_activity_cash_record);
        }

        setTitleText(title);
    }

    /**
     * Serves pages directly from the fragments list built in initView, which must be filled before
     * this adapter is attached.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
