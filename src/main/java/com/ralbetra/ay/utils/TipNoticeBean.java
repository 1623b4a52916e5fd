/*
 * Two public strings filled by parsing the notice response; each stays null unless parsing sets
 * it.
 */
package com.ralbetra.ay.utils;

import com.qr.common.base.IBaseInfo;

/**
 * A withdrawal notice for the mine tab's tip bar: the text and the highlighted link text after it.
 */
public class TipNoticeBean implements IBaseInfo {
    public String content;
    public String more_text;
}
