/*
 * Collects text in one SpannableStringBuilder and attaches colour, style and size spans to ranges
 * of it, with each method returning this so calls chain. The setters that take a section find
 * their range by searching the whole text added so far, so a section must be added before it is
 * styled, and only its first occurrence gets the span. showIn hands the finished builder to a
 * TextView.
 */
package com.ralbetra.ay.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text section by section: add sections, then style a section by its text (the
 * first section with that text), then showIn a TextView.
 */
public class SpanUtil {
    /**
     * Shared by every method. Spans set on it stay in place as more text is appended after them.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpanUtil create() {
        return new SpanUtil();
    }

    public SpanUtil addSection(String section) {
        // A null section appends nothing, and setSpan returns early on null, so a null section is
        // a no-op throughout.
        builder.append(section == null ? "" : section);
        return this;
    }

    public SpanUtil addForeColorSection(String section, int color) {
        addSection(section);
        // The lookup runs over all the text, so repeated text styles the earlier copy: adding "5",
        // then addForeColorSection("5", red) colours the first "5", not the new one.
        return setForeColor(section, color);
    }

    public SpanUtil setForeColor(String section, int color) {
        return setSpan(section, new ForegroundColorSpan(color));
    }

    /**
     * Colours the characters from start to end (exclusive) of the text added so far.
     */
    public SpanUtil setForeColor(int color, int start, int end) {
        // start and end are offsets into the text added so far; a range outside it makes
        // SpannableStringBuilder throw IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * @param style a Typeface style, e.g. Typeface.BOLD
     */
    public SpanUtil setStyle(String section, int style) {
        return setSpan(section, new StyleSpan(style));
    }

    public SpanUtil setAbsSize(String section, int sizeDp) {
        // true makes sizeDp a size in dip rather than pixels.
        return setSpan(section, new AbsoluteSizeSpan(sizeDp, true));
    }

    private SpanUtil setSpan(String section, Object span) {
        if (section == null || section.isEmpty()) {
            return this;
        }
        // For example, with text "Total 10 coins" and section "10", start is 6 and the span covers
        // 6 to 8.
        int start = builder.toString().indexOf(section);
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended right after the section from taking on its
            // span.
            builder.setSpan(span, start, start + section.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void showIn(TextView textView) {
        textView.setText(builder);
    }
}
