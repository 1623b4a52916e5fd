/*
 * Holds the refresh layout and the ViewPager2 of the fragment_tiktok_video layout, each looked up
 * once by id when the binding is built.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentTiktokVideoBinding extends BaseBinding {
    public final SmartRefreshLayout refreshLayout;
    public final ViewPager2 viewPager;

    /**
     * Each lookup searches the whole tree under root, and root itself, so an id missing from the
     * layout leaves its field null.
     */
    public FragmentTiktokVideoBinding(@NonNull View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    /**
     * With attach true the inflated view joins parent at once; with false, parent only supplies
     * layout params.
     */
    public static FragmentTiktokVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tiktok_video, parent, attach);
    }
}
