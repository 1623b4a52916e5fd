/*
 * Pairs a MagicIndicator with a ViewPager from the message list layout. The binding links neither
 * to the other, so the caller has to give the pager an adapter and forward its page changes to the
 * indicator for the two to stay in step. inflate and bind delegate to DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityMessageListBinding extends BaseBinding {
    public final MagicIndicator indicator;
    public final ViewPager viewPager;

    public ActivityMessageListBinding(@NonNull View root) {
        super(root);
        indicator = root.findViewById(R.id.indicator);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_message_list, parent, attach);
    }

    public static ActivityMessageListBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
