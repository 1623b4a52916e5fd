/*
 * Extends the colour-changing tab title with a scale that follows the pager. Every callback calls
 * super first, so the colour change still happens, and then sets the X and Y scale together
 * through scale. Selected and deselected snap the scale to 1 or minScale, while enter and leave
 * interpolate linearly between them by the scroll fraction.
 */
package com.ralbetra.ay.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that, besides changing colour, is full size when selected and shrinks to minScale
 * when not, growing and shrinking with the pager's scroll.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Used on the next deselect, enter or leave callback after it changes. A value above 1 would
     * make unselected titles larger than the selected one.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(minScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // For example, with minScale 0.75 and enterPercent 0.4, the scale is 0.75 + 0.25 × 0.4 =
        // 0.85, reaching 1 at 1.0.
        scale(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // For example, with minScale 0.75 and leavePercent 0.4, the scale is 1 − 0.25 × 0.4 = 0.9,
        // falling to minScale at 1.0.
        scale(1.0f + (minScale - 1.0f) * leavePercent);
    }
}
