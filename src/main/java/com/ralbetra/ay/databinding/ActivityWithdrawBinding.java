/*
 * Gathers the withdraw screen's coin balance label, tabs, list, error label and withdraw button.
 * References resolve once in the constructor and nothing is filled in here; tabs, list adapter and
 * labels are all set up by the caller. inflate is the only factory.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityWithdrawBinding extends BaseBinding {
    public final TextView tvCoin;
    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    /**
     * A plain TextView; showing or hiding the error is left to the caller.
     */
    public final TextView tvError;
    public final TextView tvWithdraw;

    public ActivityWithdrawBinding(@NonNull View root) {
        super(root);
        tvCoin = root.findViewById(R.id.tv_coin);
        tabLayout = root.findViewById(R.id.tab_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvError = root.findViewById(R.id.tv_error);
        tvWithdraw = root.findViewById(R.id.tv_withdraw);
    }

    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_withdraw, parent, attach);
    }
}
