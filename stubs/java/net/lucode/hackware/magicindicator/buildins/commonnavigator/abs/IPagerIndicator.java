// Replacement for MagicIndicator's IPagerIndicator: the mark under the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Gets title views, not the library's PositionData list.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * The title views, laid out, in page order.
     */
    void onTitlesLaidOut(List<View> titles);
}
