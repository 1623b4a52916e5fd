/*
 * Maps the server's language number to the label of the automatic video quality with a plain
 * switch, so it needs no Context or string resources.
 */
package com.ralbetra.ay.languageAdapter;

/**
 * Texts shown by code that has no resources to hand, by the server's language number.
 */
public class UITextAdapter {

    /**
     * The title of the automatic video quality.
     */
    public static String loadQualityTitle(int languageCode) {
        // Codes 4 and 13 share one text; any other number, zero and negatives included, falls back
        // to Auto.
        switch (languageCode) {
            case 2:
                return "Tự động";
            case 3:
                return "Otomatis";
            case 4:
            case 13:
                return "Automático";
            case 14:
                return "Авто";
            case 17:
                return "อัตโนมัติ";
            case 23:
                return "Otomatik";
            default:
                return "Auto";
        }
    }
}
