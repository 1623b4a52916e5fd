/*
 * Wraps the fragment_user_record layout and exposes its one RecyclerView, found by id when the
 * binding is built.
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

public class FragmentUserRecordBinding extends BaseBinding {
    public final RecyclerView recyclerView;

    /**
     * A layout without recycler_view leaves recyclerView null, and nothing fails until a caller
     * uses the field.
     */
    public FragmentUserRecordBinding(@NonNull View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * DataBindingUtil builds the binding for the named layout; type inference casts the result to
     * this class.
     */
    public static FragmentUserRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_user_record, parent, attach);
    }
}
