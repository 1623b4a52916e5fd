package com.ralbetra.ay.module.actives.bean;

import com.ralbetra.ay.module.wallet.entity.RewardBean;

/**
 * Extends the wallet reward payload with scratch-card counts such as winn_num and
 * total_user_card_num.
 */
public class ScratchCardRewardBean extends RewardBean {

    public int winn_num;
    public int gift_prob_pik;
    public int gift_space_count;
    public int total_user_card_num;
}
