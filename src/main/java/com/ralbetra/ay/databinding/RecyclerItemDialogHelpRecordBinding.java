/*
 * Holds the views of one help-record row: a top divider, an avatar, the nickname, the help count
 * and the time. The row's inflated root goes straight to the constructor, because the class has no
 * inflate or bind.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class RecyclerItemDialogHelpRecordBinding extends BaseBinding {
    public final View viewTopLine;
    public final ImageView imgAvatar;
    public final TextView txtNickName;
    public final TextView txtHelpCount;
    public final TextView txtHelpTime;

    /**
     * The lookups run once here, so a view holder that keeps this binding avoids repeating them
     * each time the row is rebound.
     */
    public RecyclerItemDialogHelpRecordBinding(@NonNull View root) {
        super(root);
        viewTopLine = root.findViewById(R.id.view_top_line);
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtNickName = root.findViewById(R.id.txt_nick_name);
        txtHelpCount = root.findViewById(R.id.txt_help_count);
        txtHelpTime = root.findViewById(R.id.txt_help_time);
    }
}
