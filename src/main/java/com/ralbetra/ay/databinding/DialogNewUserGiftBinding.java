/*
 * Binds the new user gift dialog: avatar, close control, coin amount, a congratulations hint, the
 * gift button, a get hint and an id text, each found once from the root.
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

public class DialogNewUserGiftBinding extends BaseBinding {
    public final ImageView imgAvatar;
    public final View imgClose;
    public final TextView txtCoin;
    /**
     * A plain View, so it can be shown or hidden, but its text cannot be set through this field.
     */
    public final View txtCongratulationsHint;
    public final TextView txtNewGiftBtn;
    public final TextView txtNewGiftGetHint;
    public final TextView txtRid;

    public DialogNewUserGiftBinding(@NonNull View root) {
        super(root);
        imgAvatar = root.findViewById(R.id.img_avatar);
        imgClose = root.findViewById(R.id.img_close);
        txtCoin = root.findViewById(R.id.txt_coin);
        txtCongratulationsHint = root.findViewById(R.id.txt_congratulations_hint);
        txtNewGiftBtn = root.findViewById(R.id.txt_new_gift_btn);
        txtNewGiftGetHint = root.findViewById(R.id.txt_new_gift_get_hint);
        txtRid = root.findViewById(R.id.txt_rid);
    }

    /**
     * DataBindingUtil inflates the gift layout; with no bind method here, an existing view is
     * wrapped only through the constructor.
     */
    public static DialogNewUserGiftBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_new_user_gift, parent, attach);
    }
}
