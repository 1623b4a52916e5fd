/*
 * Pairs a SmartRefreshLayout with the RecyclerView that lists videos on the more screen. The
 * binding registers no refresh or load listeners; the caller attaches them to refreshLayout and
 * must finish each refresh, or the indicator keeps running.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityVideoMoreBinding extends BaseBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvVideoList;

    public ActivityVideoMoreBinding(@NonNull View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvVideoList = root.findViewById(R.id.rv_video_list);
    }

    public static ActivityVideoMoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_video_more, parent, attach);
    }
}
