/*
 * Tells the user which friends helped and how many turntable draws they earned. buildAndShow
 * copies the friend list and the count into the fragment arguments. initView reads them back and
 * then shows up to three avatars, a summary sentence and the count. The receive button dismisses
 * the dialog and then reports ok to the listener.
 */
package com.ralbetra.ay.module.actives.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogLuckyTurntableHelpBinding;
import com.ralbetra.ay.module.actives.bean.UserHelpBean;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.ui.BaseDialogDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助好友领取抽奖次数弹窗
 */
public class LuckyTurntableHelpDialog extends BaseDialogDataBinding<DialogLuckyTurntableHelpBinding> {

    /**
     * Holds the three avatar ImageViews in order, so friend i goes into slot i.
     */
    private List<ImageView> viewList;
    private int number;
    private List<UserHelpBean> friends;

    /**
     * An empty friend list shows nothing, so initView can always read friends.get(0).
     */
    public static void buildAndShow(FragmentActivity activity, int number, List<UserHelpBean> friends, QrDialogListener listener) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (ListUtils.isEmpty(friends)) {
            return;
        }
        LuckyTurntableHelpDialog dialog = new LuckyTurntableHelpDialog();
        // Kept in the arguments, so a dialog restored by the system still has its friends.
        Bundle args = new Bundle();
        // A copy of the list is stored, so later changes to the caller's list do not reach the
        // dialog.
        args.putSerializable("friends", new ArrayList<>(friends));
        args.putInt("number", number);
        dialog.setArguments(args);
        dialog.setQrListener(listener);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.setDimAmount(0.85f);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_lucky_turntable_help;
    }

    @Override
    protected void initView() {
        super.initView();
        // The fields are filled from the arguments here, which overrides anything set through
        // setNumber or setFriends.
        friends = (List<UserHelpBean>) requireArguments().getSerializable("friends");
        number = requireArguments().getInt("number");
        viewList = new ArrayList<>();
        viewList.add(bindingView.imgAvatar1);
        viewList.add(bindingView.imgAvatar2);
        viewList.add(bindingView.imgAvatar3);
        // 最多显示3个头像
        int avatarCount;
        // For example, 5 friends fill all three slots and 2 friends fill only imgAvatar1 and
        // imgAvatar2. Slots without a friend keep whatever visibility the layout sets.
        if (friends.size() < 3) {
            avatarCount = friends.size();
        } else {
            avatarCount = 3;
        }

        for (int i = 0; i < avatarCount; i++) {
            Glide.with(getContext()).load(friends.get(i).avatar).into(viewList.get(i));
            viewList.get(i).setVisibility(View.VISIBLE);
        }
        // Only the first friend is named in the text. More than one shown avatar switches to the
        // "more" format, which also includes the count.
        String nick = friends.get(0).nick;
        String text = "";
        // Nicknames of 10 or more characters are cut to their first 10 and followed by "...". For
        // example, a 12-character name shows as its first 10 characters plus "...". A name of
        // exactly 10 characters still gets the suffix.
        if (!TextUtils.isEmpty(nick) && nick.length() >= 10) {
            // friend01+friend02
            if (avatarCount > 1) {
                text = String.format(getString(R.string.lucky_turntable_dialog_help_more_hint), nick.substring(0, 10) + "...", number + "");
            } else {
                text = String.format(getString(R.string.lucky_turntable_dialog_help_one_hint), nick.substring(0, 10) + "...");
            }
        } else {
            if (avatarCount > 1) {
                text = String.format(getString(R.string.lucky_turntable_dialog_help_more_hint), nick, number + "");
            } else {
                text = String.format(getString(R.string.lucky_turntable_dialog_help_one_hint), nick);
            }
        }
        bindingView.txtHelpCountDesc.setText(text);
        bindingView.txtHelpCount.setText(String.valueOf(number));
        bindingView.txtReceiveBtn.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (qrListener != null) {
                qrListener.ok(LuckyTurntableHelpDialog.this, view);
            }
        });
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setFriends(List<UserHelpBean> friends) {
        this.friends = friends;
    }
}
