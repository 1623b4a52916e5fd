/*
 * Shortens a count by dividing by 1000 per unit step, up to "B", then truncates to one decimal.
 */
package com.ralbetra.ay.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitFormatUtils {

    /**
     * A count in short form with a capital unit: 999, 1.2K, 3.4M, 5.6B (one decimal, dropped when
     * zero).
     */
    public static String getCoinUtilStrCapitalize(long count) {
        String[] units = {"", "K", "M", "B"};
        BigDecimal value = BigDecimal.valueOf(count);
        int unit = 0;
        BigDecimal thousand = BigDecimal.valueOf(1000);
        // The unit stops at "B": 5,000,000,000,000 divides three times to 5000 and gives "5000B".
        // Negative counts never enter the loop, so -1500 gives "-1500".
        while (value.compareTo(thousand) >= 0 && unit < units.length - 1) {
            // Dividing by 1000 always terminates, so divide with no scale cannot throw
            // ArithmeticException here.
            value = value.divide(thousand);
            unit++;
        }
        // For example, 1250 becomes 1.25, then 1.2 (rounded down), giving "1.2K", and 1000 gives
        // "1K". toPlainString is needed because stripTrailingZeros turns 100.0 into 1E+2.
        value = value.setScale(1, RoundingMode.DOWN).stripTrailingZeros();
        return value.toPlainString() + units[unit];
    }
}
