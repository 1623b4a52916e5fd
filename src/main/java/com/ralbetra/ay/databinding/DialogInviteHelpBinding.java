/*
 * Holds the views of the invite help dialog: close control, QR code image, three share targets,
 * copy button, and content and title texts. Unlike DialogInviteBinding, the copy button is typed
 * as TextView here so its label can be set, and a title text is included.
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

public class DialogInviteHelpBinding extends BaseBinding {
    public final View imgDialogClose;
    public final ImageView imgQrCode;
    public final View imgShareFacebook;
    public final View imgShareCopy;
    public final View imgSharePhone;
    public final TextView txtCopyBtn;
    public final TextView txtDialogInviteContent;
    public final TextView txtDialogInviteTitle;

    public DialogInviteHelpBinding(@NonNull View root) {
        super(root);
        imgDialogClose = root.findViewById(R.id.img_dialog_close);
        imgQrCode = root.findViewById(R.id.img_qr_code);
        imgShareFacebook = root.findViewById(R.id.img_share_facebook);
        imgShareCopy = root.findViewById(R.id.img_share_copy);
        imgSharePhone = root.findViewById(R.id.img_share_phone);
        txtCopyBtn = root.findViewById(R.id.txt_copy_btn);
        txtDialogInviteContent = root.findViewById(R.id.txt_dialog_invite_content);
        txtDialogInviteTitle = root.findViewById(R.id.txt_dialog_invite_title);
    }

    /**
     * Goes through DataBindingUtil; with attach false, parent only provides layout parameters for
     * the new view.
     */
    public static DialogInviteHelpBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_invite_help, parent, attach);
    }
}
