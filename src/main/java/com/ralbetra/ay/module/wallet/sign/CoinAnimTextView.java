/*
 * Shows a coin string as it is, unless it is a whole number and animation is wanted; then a
 * ValueAnimator counts the text up to it.
 */
package com.ralbetra.ay.module.wallet.sign;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A coin amount that can count up from 0 to its value.
 */
public class CoinAnimTextView extends AppCompatTextView {

    public CoinAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String coin, boolean isAnim) {
        long value;
        // Text that is not a whole number, such as 1.5, is shown unchanged even when animation is
        // asked for.
        try {
            value = Long.parseLong(coin);
        } catch (NumberFormatException e) {
            setText(coin);
            return;
        }
        if (!isAnim) {
            setText(coin);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(800);
        // Each frame shows the animated value cut to whole coins; e.g. 120 ends on 120 after 800
        // ms.
        animator.addUpdateListener(a -> setText(String.valueOf((long) (float) (Float) a.getAnimatedValue())));
        animator.start();
    }
}
