/*
 * Carries one banner or slide item from the server: display fields, the target url and page_type,
 * report ids and flags.
 */
package com.ralbetra.ay.helper.slide;

import com.qr.common.base.IBaseInfo;

/**
 * 功能描述：资讯
 *
 */
public class SlideInfo implements IBaseInfo {
    public String title;
    public String img_url;//Banner image
    public String icon_url;//Banner Icon
    public String bg_color;//Banner 背景
    public String btn_color;
    public String btn_text_color;
    public String btn_text;
    public String url;//URL address
    /**
     * Matched against SlideType values by SlideType.getSlideType; unknown numbers become Default.
     */
    public int page_type;
    public int vid;
    public String localDate;
    public long time;
    public long endTime;
    public int down_time;
    public int show_frequency;

    public int id;
    public int switch_login;//1 -需要登录
    public int audit_show;
    public int tj_id;
    public int is_login;

    public int showNum;


    /**
     * Only an audit_show of exactly 0 hides the item.
     */
    public boolean isHide() {
        return audit_show == 0;
    }

    /**
     * Only switch_login 1 demands login; 0 or any other value does not.
     */
    public boolean isNeedLogin() {
        return switch_login == 1;
    }
}
