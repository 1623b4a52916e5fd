/*
 * Wraps the sign screen: a refresh layout, a nested LayoutSignHeadBinding for the header and the
 * calendar view. The header binding is given the sign_head view as its root rather than the whole
 * screen. setStatusHeight resizes the status bar spacer after the layout has been built.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.wallet.sign.SignCalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySignBinding extends BaseBinding {
    public final SmartRefreshLayout refreshLayout;
    public final LayoutSignHeadBinding signHead;
    public final SignCalendarView signView;
    private final View statusBar;

    public ActivitySignBinding(@NonNull View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        signHead = new LayoutSignHeadBinding(root.findViewById(R.id.sign_head));
        signView = root.findViewById(R.id.sign_view);
        statusBar = root.findViewById(R.id.status_bar);
    }

    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_sign, parent, attach);
    }

    public static ActivitySignBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    public void setStatusHeight(int statusHeight) {
        // Changing the layout params object does not remeasure the view by itself; requestLayout
        // makes the new height (in pixels, or a constant such as WRAP_CONTENT, which is -2) apply
        // on the next layout pass.
        statusBar.getLayoutParams().height = statusHeight;
        statusBar.requestLayout();
    }
}
