/*
 * Serializable initial turntable status, repeating several LuckyTurntableBean fields, with coins
 * as text.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

public class LuckyTurntableInitBean implements Serializable {

    public String coins;
    public int power_id;
    public int login_switch;
    public int is_complete;
    public String complete_coin;
    public int countdown_time;
}
