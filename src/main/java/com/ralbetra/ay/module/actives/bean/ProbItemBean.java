/*
 * Pairs an int pik with coin text for a card's prob_item list.
 */
package com.ralbetra.ay.module.actives.bean;

import java.io.Serializable;

public class ProbItemBean implements Serializable {

    public int pik;
    public String coins;
}
