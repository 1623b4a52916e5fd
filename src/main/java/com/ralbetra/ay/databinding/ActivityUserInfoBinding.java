/*
 * Collects the user info layout's avatar, uid label, nickname and about inputs, and the sex radio
 * group. The fields are plain references, so edits are not pushed anywhere, and the caller has to
 * read etNickname, etAbout and rgSex itself. inflate and bind use DataBindingUtil.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class ActivityUserInfoBinding extends BaseBinding {
    public final ImageView imgAvatar;
    public final TextView txtUid;
    public final EditText etNickname;
    /**
     * getCheckedRadioButtonId on this group returns -1 while no option is selected.
     */
    public final RadioGroup rgSex;
    public final EditText etAbout;

    public ActivityUserInfoBinding(@NonNull View root) {
        super(root);
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtUid = root.findViewById(R.id.txt_uid);
        etNickname = root.findViewById(R.id.et_nickname);
        rgSex = root.findViewById(R.id.rg_sex);
        etAbout = root.findViewById(R.id.et_about);
    }

    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_user_info, parent, attach);
    }

    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
