/*
 * Holds one per-language money display rule, filled by Gson from the money_format_list entries of
 * the system config. MoneyRatioUtils keys these rules by language and uses the ratio, decimal
 * count, separators, emoji and emoji side to turn a coin count into a money string.
 */
package com.ralbetra.ay.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are public and set by Gson from the serialized names; missing ints stay 0. Only the first
 * character of each separator string is used by the formatter.
 */
public class CashFormatRule {
    /**----------------------匹配信息---------------------------------*/
    //匹配语言
    @SerializedName("language")
    @Expose
    public int language;

    /**------------------货币格式化信息--------------------------------**/
    //货币比率
    @SerializedName("ratios")
    @Expose
    public int ratios;
    //小数点位数
    @SerializedName("money_decimal" )
    @Expose
    public int moneyDecimal;//货币保留小数点位数
    //DECIMAL SEPARATOR
    @SerializedName("decimal_separator")
    @Expose
    public String decimalSeparator;
    //THOUSANDS SEPARATOR
    @SerializedName("thousands_separator")
    @Expose
    public String thousandsSeparator;

    /**---------------------显示信息---------------**/
    //货币表情
    @SerializedName("money_emoji")
    @Expose
    public String moneyEmoji;//货币emoji

    //货币显示位置--币种右侧 1 ，左侧 0
    @SerializedName("currency_location")
    @Expose
    public int currencyLocation;//币种显示位置


}
