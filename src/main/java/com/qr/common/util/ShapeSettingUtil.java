/*
 * Builds a filled rectangle with rounded corners from a radius in pixels and a colour string.
 */
package com.qr.common.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded solid backgrounds made in code, for colours the server sends.
 */
public class ShapeSettingUtil {

    public static Drawable getDrawable(int cornerRadiusPx, String colorHex) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadiusPx);
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else.
        drawable.setColor(Color.parseColor(colorHex));
        return drawable;
    }
}
