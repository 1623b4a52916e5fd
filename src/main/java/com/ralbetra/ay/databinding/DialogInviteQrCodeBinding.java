/*
 * Binds the QR code invite dialog: a close control, the QR image, a user id text, a bottom hint
 * and a title, all resolved once by id from the root in the constructor.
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

public class DialogInviteQrCodeBinding extends BaseBinding {
    public final View imgDialogClose;
    public final ImageView imgQrCode;
    public final TextView tvUid;
    public final TextView txtBottomHint;
    public final TextView txtDialogInviteTitle;

    public DialogInviteQrCodeBinding(@NonNull View root) {
        super(root);
        imgDialogClose = root.findViewById(R.id.img_dialog_close);
        imgQrCode = root.findViewById(R.id.img_qr_code);
        tvUid = root.findViewById(R.id.tv_uid);
        txtBottomHint = root.findViewById(R.id.txt_bottom_hint);
        txtDialogInviteTitle = root.findViewById(R.id.txt_dialog_invite_title);
    }

    /**
     * DataBindingUtil inflates the QR code layout; pass attach true only if parent should receive
     * the view right away.
     */
    public static DialogInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_invite_qr_code, parent, attach);
    }
}
