/*
 * Fills the form from the user cached in UserInfoHelper when the screen is created. Save posts the
 * nickname, sex and about to USER_SAVE_USER. On success it requests fresh user info, shows a toast
 * and closes. On failure it shows the error and stays open.
 */
package com.ralbetra.ay.module.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.qr.common.base.NoViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.ActivityUserInfoBinding;
import com.ralbetra.ay.module.mine.MeInfoBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

/**
 * The user's profile: avatar and id shown, nickname, sex (1 male, 2 female) and about edited and
 * saved to the server.
 */
public class UserInfoActivity extends BaseActivity<NoViewModel, ActivityUserInfoBinding> {

    public static void go(Context context) {
        ActivityUtils.startActivity(context, UserInfoActivity.class);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        setTitleText(getString(R.string.user_info_title));

        // Expects a cached user; if there is none, the next line throws.
        MeInfoBean user = UserInfoHelper.getUserInfoBean();
        Glide.with(this).load(user.avatar).placeholder(R.mipmap.icon_avatar_default).into(bindingView.imgAvatar);
        bindingView.txtUid.setText("ID: " + user.uid);
        bindingView.etNickname.setText(user.nickname);
        // Any value other than 2, including an unset 0, checks male, so saving then sends 1.
        bindingView.rgSex.check(user.sex == 2 ? R.id.rb_female : R.id.rb_male);
        bindingView.etAbout.setText(user.about);
        showContentView();
    }

    public void onClickSave(View view) {
        // The radio group has only two outcomes, so the saved sex is always 1 or 2.
        int sex = bindingView.rgSex.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1;
        RxHttp.postForm(Url.USER_SAVE_USER)
                .add("nickname", bindingView.etNickname.getText().toString().trim())
                .add("sex", sex)
                .add("about", bindingView.etAbout.getText().toString().trim())
                .asResponse(MeInfoBean.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The mine tab redraws when the refreshed info arrives (ME_INFO).
                    UserInfoHelper.requestUserInfo();
                    ToastUtils.show(R.string.user_info_saved_toast);
                    // The screen closes without waiting for the refreshed info.
                    finish();
                }, (OnError) error -> error.show());
    }
}
