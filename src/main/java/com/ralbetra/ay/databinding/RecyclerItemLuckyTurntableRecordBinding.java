/*
 * Holds the views of one turntable-record row: nickname, description, time, coin label and avatar.
 * The row root is passed to the constructor, since the class has no inflate or bind.
 */
package com.ralbetra.ay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class RecyclerItemLuckyTurntableRecordBinding extends BaseBinding {
    public final TextView txtNickName;
    public final TextView txtDesc;
    public final TextView txtTime;
    public final TextView txtCoinLabel;
    public final ImageView imgAvatar;

    /**
     * Every lookup runs once here; missing ids leave null fields.
     */
    public RecyclerItemLuckyTurntableRecordBinding(@NonNull View root) {
        super(root);
        txtNickName = root.findViewById(R.id.txt_nick_name);
        txtDesc = root.findViewById(R.id.txt_desc);
        txtTime = root.findViewById(R.id.txt_time);
        txtCoinLabel = root.findViewById(R.id.txt_coin_label);
        imgAvatar = root.findViewById(R.id.img_avatar);
    }
}
