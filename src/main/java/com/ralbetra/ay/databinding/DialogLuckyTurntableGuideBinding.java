/*
 * Binds the lucky turntable guide dialog: an avatar image and a nickname text that receive user
 * data, and a close control and a receive button kept as plain Views for click handling, all found
 * once from the given root.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogLuckyTurntableGuideBinding extends BaseBinding {
    public final ImageView imgAvatar;
    public final TextView txtNickName;
    public final View imgDialogClose;
    public final View btnReceive;

    public DialogLuckyTurntableGuideBinding(@NonNull View root) {
        super(root);
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtNickName = root.findViewById(R.id.txt_nick_name);
        imgDialogClose = root.findViewById(R.id.img_dialog_close);
        btnReceive = root.findViewById(R.id.btn_receive);
    }
}
