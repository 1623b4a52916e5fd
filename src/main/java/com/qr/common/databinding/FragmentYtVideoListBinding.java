/*
 * Holds the SmartRefreshLayout and RecyclerView of layout fragment_yt_video_list, looked up by id
 * in the root; inflate obtains the binding from DataBindingUtil.
 */
package com.qr.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentYtVideoListBinding extends BaseBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvVideoList;

    public FragmentYtVideoListBinding(@NonNull View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvVideoList = root.findViewById(R.id.rv_video_list);
    }

    /**
     * attach true adds the root to parent; with false the caller adds it.
     */
    public static FragmentYtVideoListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_yt_video_list, parent, attach);
    }
}
