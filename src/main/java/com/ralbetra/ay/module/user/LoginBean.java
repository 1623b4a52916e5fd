/*
 * Adds the token and is_popup, which the login endpoints return, to the MeInfoBean profile fields.
 */
package com.ralbetra.ay.module.user;

import android.text.TextUtils;

import com.ralbetra.ay.module.mine.MeInfoBean;

/**
 * The signed-in user as the login endpoints answer: the user's info plus the auth token, and
 * is_popup (1: show the new-user gift). UserInfoHelper keeps the current one.
 */
public class LoginBean extends MeInfoBean {
    public String token;
    public int is_popup;

    /**
     * The nickname, or the user id when there is none.
     */
    public String getNickname() {
        // For example, with a null or empty nickname and uid 1234, this returns "1234".
        return TextUtils.isEmpty(nickname) ? String.valueOf(uid) : nickname;
    }
}
