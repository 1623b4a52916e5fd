/*
 * The constructor sets up a single-line marquee with no repeat limit. The text then scrolls only
 * while the view is selected, which startScroll and stopScroll toggle.
 */
package com.ralbetra.ay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways, over and over, between startScroll and stopScroll.
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // The marquee moves only when the text is wider than the view; a short text stays still
        // even while selected.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
