/*
 * Holds the record screen's summary header (icon, type, value and coin description) and a
 * TabLayout over a ViewPager. Neither is linked here, so the caller has to connect them, for
 * example with TabLayout.setupWithViewPager, to keep tab taps and swipes in step. Only inflate is
 * provided.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityUserRecordBinding extends BaseBinding {
    public final ImageView imgIcon;
    public final TextView tvType;
    public final TextView tvValue;
    public final TextView tvCoinDes;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivityUserRecordBinding(@NonNull View root) {
        super(root);
        imgIcon = root.findViewById(R.id.img_icon);
        tvType = root.findViewById(R.id.tv_type);
        tvValue = root.findViewById(R.id.tv_value);
        tvCoinDes = root.findViewById(R.id.tv_coin_des);
        tabLayout = root.findViewById(R.id.tab_layout);
        // Once linked through setupWithViewPager, the pager adapter's page titles supply the tab
        // labels.
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static ActivityUserRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_user_record, parent, attach);
    }
}
