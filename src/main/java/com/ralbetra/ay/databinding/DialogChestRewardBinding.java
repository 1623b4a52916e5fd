/*
 * Exposes the chest image of the chest reward dialog through two static entry points: inflate
 * builds a new layout, and bind wraps a view that already exists.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogChestRewardBinding extends BaseBinding {
    public final ImageView imgChest;

    public DialogChestRewardBinding(@NonNull View root) {
        super(root);
        imgChest = root.findViewById(R.id.img_chest);
    }

    public static DialogChestRewardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_chest_reward, parent, attach);
    }

    /**
     * Nothing is inflated here; DataBindingUtil works on the given view, which should be the root
     * of the chest reward layout.
     */
    public static DialogChestRewardBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
