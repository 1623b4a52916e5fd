/*
 * Holds one day of the coin record list, with amounts kept as the server's strings.
 */
package com.ralbetra.ay.module.withdraw;

import com.qr.common.base.IBaseInfo;

import java.util.List;

/**
 * One day of coin records (Url.ME_COIN_TOTAL): the day's total and the entries that made it.
 */
public class CoinRecordBean implements IBaseInfo {
    public String day;
    public String total_coin;
    /**
     * That day's entries, each a title and a coin string.
     */
    public List<CoinDetailBean> detail;

    public static class CoinDetailBean implements IBaseInfo {
        public String title;
        public String coin;
    }
}
