/*
 * Represents the wallet layout without keeping any child view. It offers only inflate and bind
 * through DataBindingUtil, so any child a screen needs must be found from the root.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityWalletBinding extends BaseBinding {

    public ActivityWalletBinding(@NonNull View root) {
        super(root);
    }

    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_wallet, parent, attach);
    }

    public static ActivityWalletBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
