/*
 * Detail payload for one scratch card: its prob_item entries plus card_info.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;
import java.util.List;

public class ScratchCardDetailBean implements Serializable {

    public List<ProbItemBean> prob_item;
    public ScratchCardBean card_info;
}
