package com.ralbetra.ay.module.wallet.entity;

import com.qr.common.base.IBaseInfo;

/**
 * Root wallet section.
 */
public class WalletRootInfo implements IBaseInfo {

    /**
     * type#Number;//1:宝箱 2:浮窗 3:轮播图区 4:签到
     * title#String#签到标题
     * sign_data#Map#签到信息
     * list#String#数据(根据type字段返回不同数据)
     */

    public String title;

    /**
     * list stays a raw string because its content differs per type.
     */
    public String list;

    /**
     * 1:宝箱 2:浮窗 3:轮播图区 4:签到
     */
    public int type;

    public WalletTypeSignSubInfo sign_data;
}
