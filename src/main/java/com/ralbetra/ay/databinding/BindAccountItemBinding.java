/*
 * Binds one linked-account item: platform label, account name and thumbnail image. Both factories
 * return this type through DataBindingUtil; bind wraps a view that is already inflated, such as a
 * reused row, without inflating it again.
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

public class BindAccountItemBinding extends BaseBinding {
    public final TextView tvPlatform;
    public final TextView tvName;
    /**
     * The binding loads no image; the caller sets the bitmap or drawable.
     */
    public final ImageView imgThumb;

    public BindAccountItemBinding(@NonNull View root) {
        super(root);
        tvPlatform = root.findViewById(R.id.tv_platform);
        tvName = root.findViewById(R.id.tv_name);
        imgThumb = root.findViewById(R.id.img_thumb);
    }

    public static BindAccountItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.bind_account_item, parent, attach);
    }

    public static BindAccountItemBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
