/*
 * Shared row record for help lists and turntable records; the adapters read nick, avatar,
 * create_date, num, text and type.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

public class UserHelpBean implements Serializable {
    public int id;
    public int uid;
    public int power_id;
    public String nick;
    public String avatar;
    public String create_date;
    /**
     * num is text and is shown by string concatenation, so it appears exactly as received.
     */
    public String num;
    public String text;     // 转盘记录的描述
    public int type;        // 转盘记录的类型, 2=锦鲤, 其他为金币
}
