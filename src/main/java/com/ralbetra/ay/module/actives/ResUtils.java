/*
 * Resolves scratch-card picture IDs at run time by building mipmap names, falling back to a
 * default picture when getIdentifier finds nothing and returns 0.
 */
package com.ralbetra.ay.module.actives;

import android.content.Context;

import com.ralbetra.ay.R;

/**
 * Scratch-card pictures looked up by name among the mipmaps: img_NN_0K is picture K of card NN,
 * and picture 1 (img_NN_01) is the card's winning picture.
 */
public class ResUtils {

    /**
     * The mipmap with this name, or defResId when there is none.
     */
    public static int getResourceId(Context context, String name, int defResId) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id != 0 ? id : defResId;
    }

    public static int getSelectResID(Context context, int cardID) {
        // IDs 1 to 9 get a leading zero: card 7 gives img_07_01, card 12 gives img_12_01; zero or
        // negative IDs get none.
        String name = "img_" + (cardID > 0 && cardID < 10 ? "0" : "") + cardID + "_01";
        return getResourceId(context, name, R.mipmap.scratch_card_con_bitmap);
    }
}
