/*
 * Root payload of the scratch-card screen. It holds the current card time and SubTime rounds of
 * the kind DialogDistributeAdapter lists. It also holds the card list, totals and several space
 * counts.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;
import java.util.List;

public class ScratchCardListRootBean implements Serializable {

    public String curr_card_time;
    public List<SubTime> send_card_time_down_list;
    public List<ScratchCardListBean> list_card;

    public int total_card_num;              // 配置的刮刮卡总次数
    public int total_user_card_num;         // 用户刮的卡总次数
    public int user_card_num;               // 用户刮的卡次数（每日限制多少张）
    public int countdown_time;

    public int is_video;
    public int ad_space_count;
    public int product_space_count;
    public int gift_space_count;
    public int login_switch;
}
