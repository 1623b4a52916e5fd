/*
 * Exposes the home fragment's TabLayout and ViewPager2, found once by id from a root the caller
 * already inflated, and typed so their own APIs are usable without casts.
 */
package com.ralbetra.ay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class FragmentHomeBinding extends BaseBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentHomeBinding(@NonNull View root) {
        super(root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
