/*
 * Binds the message list fragment, whose root is the SmartRefreshLayout and which holds the
 * message RecyclerView; inflate and bind give instances.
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

public class FragmentMessageListBinding extends BaseBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvMessage;

    public FragmentMessageListBinding(@NonNull View root) {
        super(root);
        // The root itself is cast rather than looked up, so the layout's root must be a
        // SmartRefreshLayout or this line throws ClassCastException.
        refreshLayout = (SmartRefreshLayout) root;
        rvMessage = root.findViewById(R.id.rv_message);
    }

    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_message_list, parent, attach);
    }

    /**
     * Wraps an existing root view through DataBindingUtil without inflating.
     */
    public static FragmentMessageListBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
