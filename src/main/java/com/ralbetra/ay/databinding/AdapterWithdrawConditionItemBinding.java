/*
 * Binds one row of a withdraw condition list: description, progress text, a finish image and an
 * action button. inflate passes parent and attach straight to DataBindingUtil; a RecyclerView
 * adapter should pass false, since RecyclerView attaches rows itself and throws if a new row
 * already has a parent.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class AdapterWithdrawConditionItemBinding extends BaseBinding {
    public final TextView tvConditionDes;
    public final TextView tvConditionProgress;
    /**
     * The binding sets no visibility; the caller decides when this image shows.
     */
    public final ImageView imgFinish;
    public final TextView tvConditionBtn;

    public AdapterWithdrawConditionItemBinding(@NonNull View root) {
        super(root);
        tvConditionDes = root.findViewById(R.id.tv_condition_des);
        tvConditionProgress = root.findViewById(R.id.tv_condition_progress);
        imgFinish = root.findViewById(R.id.img_finish);
        tvConditionBtn = root.findViewById(R.id.tv_condition_btn);
    }

    public static AdapterWithdrawConditionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.adapter_withdraw_condition_item, parent, attach);
    }
}
