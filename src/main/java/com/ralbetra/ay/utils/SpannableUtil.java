/*
 * Builds a SpannableString of the text with one ForegroundColorSpan over each match of target. An
 * empty text gives "", and an empty target gives the text with no spans.
 */
package com.ralbetra.ay.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

    /**
     * The text with every occurrence of target in the given colour.
     */
    public static CharSequence highlight(String text, String target, String colorHex) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(target)) {
            return spannable;
        }
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        int color = Color.parseColor(colorHex);
        int start = text.indexOf(target);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of the last match, so matches never overlap: in
            // "aaa", the target "aa" is coloured only at 0 to 2.
            start = text.indexOf(target, start + target.length());
        }
        return spannable;
    }
}
