/*
 * Serializable entry of LuckyTurntableBean's lottery_data list, with prob and reward_coin held as
 * text.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

public class LotteryBean implements Serializable {
    public int pik;
    public String prob;
    public String reward_coin;
    public String title;
    public int type;
}
