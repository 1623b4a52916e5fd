/*
 * Uses GONE, not INVISIBLE, so a hidden view takes up no layout space.
 */
package com.qr.common.util;

import android.view.View;

/**
 * Shows (VISIBLE) or hides (GONE) a view; a null view is ignored.
 */
public class ViewShowUtil {

    public static void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
