package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

/**
 * The card held in ScratchCardDetailBean.card_info. id and card_id are separate fields.
 */
public class ScratchCardBean implements Serializable {

    public int id;
    public String cash_text;    // 转换后金币文字
    public int status;      // 卡牌状态 0未开始，1开始，2进行中, 3结束
    public int card_type;       // 卡牌类型: 1金币卡, 2 实物卡
    public int winn_num;        // 免费抽奖的次数
    public int card_id;     // 卡片的id
    public String last_send_time;       // 下发刮刮卡时间
}
