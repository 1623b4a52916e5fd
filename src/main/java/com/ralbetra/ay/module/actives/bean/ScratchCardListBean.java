/*
 * Summary of one scratch card type as shown in the list, with per-day counts.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

public class ScratchCardListBean implements Serializable {

    public int id;
    public String img_url;
    public int type;
    public String cash;         // 转换的金币数量
    public String cash_text;
    public int card_num;    // 配置了每天多少刮刮卡份数
    public int user_num;    // 今天用户自带刮刮卡次数
    public String user_num_text;
    public int user_num_the;
    public String title;

    /**
     * True once user_num reaches card_num, e.g. 5 of 5; a card_num of 0 makes any non-negative
     * user_num count as reached.
     */
    public boolean isUpperLimit() {
        return user_num >= card_num;
    }
}
