/*
 * Reads one query parameter from a URL string, using "" for a missing URL or value.
 */
package com.ralbetra.ay.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    /**
     * The value of a query parameter of a URL, or "" when it has none.
     */
    public static String readValueFromUrlStrByParamName(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.getQueryParameter decodes the value and returns the first one when the name repeats.
        // It throws UnsupportedOperationException on a non-hierarchical URI such as "mailto:x".
        String value = Uri.parse(url).getQueryParameter(name);
        return value == null ? "" : value;
    }
}
