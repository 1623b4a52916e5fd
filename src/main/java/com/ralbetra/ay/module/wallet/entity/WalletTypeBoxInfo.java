/*
 * Describes one box entry in the wallet list: its image, background and button colours, button
 * text, badge count and the task it opens.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.qr.common.base.IBaseInfo;

public class WalletTypeBoxInfo implements IBaseInfo {

    /**
     * type#Number#排序用
     * task#Map#
     * pic_url#String#图片
     * bg_color#String$背景颜色#000000
     * btn_text_color#String$按钮文字颜色#000000
     * btn_color#String$按钮背景颜色#000000
     * btn_text#String$按钮文字(示例: "分享得红包" or "立即分享")#分享得红包
     * badge_num#Number#右角标数字#1
     */

    public WelfareTaskInfo task;

    public String pic_url;

    public String bg_color;
    public String btn_text_color;
    public String btn_color;
    public String btn_text;
    public int badge_num;

    public int type;
}
