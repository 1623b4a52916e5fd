/*
 * Holds a reward range as integer min and max, plus a tips text.
 */
package com.ralbetra.ay.helper.insertScreen;

import com.qr.common.base.IBaseInfo;

public class PlaqueRewardInfo implements IBaseInfo {
    /**
     * min : 0
     * max : 0
     * tips : string
     */

    public int min;
    public int max;
    public String tips;
}
