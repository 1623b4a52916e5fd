/*
 * Converts coin amounts into formatted money strings using the rules from the system config.
 * listConvertMap replaces the static language-to-rule map, and coin2money and getGoldCashIdrRatio
 * read it. SystemConfigUtils fills the map at class load and after each config response. Until
 * then the map is empty, so coin2money returns "***" and the ratio is 0.
 */
package com.ralbetra.ay.config;

import android.text.TextUtils;

import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.utils.ListUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;

public class MoneyRatioUtils {
    private static HashMap<Integer,CashFormatRule> ruleMap = new HashMap<>();
    public static void listConvertMap(List<CashFormatRule> list){
        // A null or empty list returns before clear(), so the previous rules stay in force.
        if (ListUtils.isEmpty(list))return;
        if (ruleMap == null){
            ruleMap = new HashMap<>();
        }
        ruleMap.clear();


        for (CashFormatRule info : list){
            // With two rules for the same language, the later one in the list wins.
            ruleMap.put(info.language,info);
        }

    }

    public static int getGoldCashIdrRatio() {
        // Returns 0 when the current user's language has no rule.
        return getRatioByUserLanguage(UserInfoHelper.getUserInfoBean().language);
    }

    /**
     * 获取当前用户的比率值
     */
    private static int getRatioByUserLanguage(int language){
        CashFormatRule info = ruleMap.get(language);
        if (info != null){
            return info.ratios;
        }else{
            return 0;
        }
    }

    public static String coin2money(String rawCoin, int languageInt){
        //取比率中换算的货币
        if (ruleMap == null)return "***";
        CashFormatRule info = ruleMap.get(languageInt);



        // A missing rule or a ratio of 0 or less yields "***"; this check also keeps the divide
        // below from dividing by zero.
        if (info != null && info.ratios > 0){
            if (TextUtils.isEmpty(rawCoin)){
                rawCoin = "0";
            }
            BigDecimal goldCashIdrRatio = new BigDecimal(info.ratios);
            // rawCoin must be a plain decimal string; other text throws NumberFormatException to
            // the caller.
            BigDecimal bGoldCoin = new BigDecimal(rawCoin);
            // Divides and floors to moneyDecimal places. For example, "12399" with ratios 1000 and
            // moneyDecimal 1 gives 12.399, which floors to 12.3.
            BigDecimal bGoldCash = bGoldCoin.divide(goldCashIdrRatio,info.moneyDecimal, RoundingMode.FLOOR);
            //构建模板
            StringBuilder tempStr = new StringBuilder(",##0");
            // With moneyDecimal 2 the pattern becomes ",##0.00", which groups digits by three and
            // always shows two decimals.
            if (info.moneyDecimal > 0){
                tempStr.append(".");
                for (int i = 0; i< info.moneyDecimal;i++){
                    tempStr.append("0");
                }
            }


            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            // An empty separator falls back to '.' for decimals and ',' for thousands.
            dfs.setDecimalSeparator(TextUtils.isEmpty(info.decimalSeparator)? '.':info.decimalSeparator.charAt(0));
            dfs.setGroupingSeparator(TextUtils.isEmpty(info.thousandsSeparator)? ',': info.thousandsSeparator.charAt(0));//千位分隔符
            DecimalFormat df = new DecimalFormat(tempStr.toString());
            df.setDecimalFormatSymbols(dfs);
            df.setRoundingMode(RoundingMode.FLOOR);
            String result = df.format(bGoldCash.doubleValue());

            String rusultWithEmpji = "";
            //按照货币显示规则显示
            if (info.currencyLocation == 1){//币种在右侧
                // For example, 1234.5 with moneyDecimal 2 formats as "1,234.50", and
                // currencyLocation 1 appends the emoji after it; any other value puts the emoji
                // first.
                rusultWithEmpji = result + info.moneyEmoji;
            }else {//币种在左侧
                rusultWithEmpji = info.moneyEmoji + result;
            }

            return rusultWithEmpji;
        }else{
            return "***";
        }
    }
}
