/*
 * Binds the invite friend layout, exposing one view, imgGo, as a plain View for click handling.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;

public class DialogInviteFriendBinding extends BaseBinding {
    public final View imgGo;

    public DialogInviteFriendBinding(@NonNull View root) {
        super(root);
        imgGo = root.findViewById(R.id.img_go);
    }

    /**
     * DataBindingUtil inflates the layout; attach controls whether it joins parent immediately.
     */
    public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_invite_friend, parent, attach);
    }
}
