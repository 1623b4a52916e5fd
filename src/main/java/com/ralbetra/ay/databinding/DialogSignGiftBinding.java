/*
 * Binds the sign gift dialog: a hint text, the coin amount as a CoinAnimTextView and an OK text,
 * resolved once from the root; inflate and bind are the two static entry points.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.wallet.sign.CoinAnimTextView;

public class DialogSignGiftBinding extends BaseBinding {
    public final TextView txtRewardHint;
    /**
     * Kept as CoinAnimTextView rather than TextView so its own methods can be called without a
     * cast.
     */
    public final CoinAnimTextView txtRewardCoins;
    public final TextView txtDialogOk;

    public DialogSignGiftBinding(@NonNull View root) {
        super(root);
        txtRewardHint = root.findViewById(R.id.txt_reward_hint);
        txtRewardCoins = root.findViewById(R.id.txt_reward_coins);
        txtDialogOk = root.findViewById(R.id.txt_dialog_ok);
    }

    public static DialogSignGiftBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_sign_gift, parent, attach);
    }

    public static DialogSignGiftBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
