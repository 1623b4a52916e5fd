/*
 * Holds the current user's profile, coin, VIP, coupon and invite fields as a plain public-field
 * bean. Its one method derives the disabled state from status.
 */
package com.ralbetra.ay.module.mine;

import com.qr.common.base.IBaseInfo;

/**
 * 我的用户信息
 *
 */
public class MeInfoBean implements IBaseInfo {
    public int uid;
    public String avatar;
    public String coin;
    public String nickname;
    public int is_chest_to_coin;
    public String user_layey;
    public int user_time;
    public int is_sign;
    public int is_guest;

    public String video_cid_str;
    public String phone_fragment;
    public int r_id;
    public String r_avatar;
    public int language;

    public int status;//用户状态 2 封号
    public int sex;

    public int cash_coupon_balance;
    public String cash_coupon_url;
    public int is_show_cash_coupon;

    public int is_popup_new_gift;

    public String about;

    public int is_vip;
    public int is_invite_code;
    public String vip_expiration;
    public String vip_expiration_idr;

    /**
     * Compares only against 2; every other status value, including 0, counts as not disabled.
     */
    public boolean isDisableUser() {
        return status == 2;
    }
}
