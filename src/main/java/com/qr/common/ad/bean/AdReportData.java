/*
 * AdPoolLoader.report posts code and position as the form fields of the same names.
 */
package com.qr.common.ad.bean;

/**
 * What an ad report tells: the ad unit that showed and its position in its key's pool entries.
 */
public class AdReportData {
    public String code;
    public int position;

    public AdReportData(String code, int position) {
        this.code = code;
        this.position = position;
    }
}
