/*
 * Holds the lucky turntable help dialog views, found once from a root: three avatar images, a help
 * count with its description, and a receive control.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogLuckyTurntableHelpBinding extends BaseBinding {
    public final ImageView imgAvatar1;
    public final ImageView imgAvatar2;
    public final ImageView imgAvatar3;
    public final TextView txtHelpCountDesc;
    public final TextView txtHelpCount;
    /**
     * Typed as a plain View despite its name, so only click handling and visibility are available
     * without a cast.
     */
    public final View txtReceiveBtn;

    public DialogLuckyTurntableHelpBinding(@NonNull View root) {
        super(root);
        imgAvatar1 = root.findViewById(R.id.img_avatar1);
        imgAvatar2 = root.findViewById(R.id.img_avatar2);
        imgAvatar3 = root.findViewById(R.id.img_avatar3);
        txtHelpCountDesc = root.findViewById(R.id.txt_help_count_desc);
        txtHelpCount = root.findViewById(R.id.txt_help_count);
        txtReceiveBtn = root.findViewById(R.id.txt_receive_btn);
    }
}
