/*
 * Holds a single integer count, num, as a data model.
 */
package com.ralbetra.ay.helper.insertScreen;

import com.qr.common.base.IBaseInfo;

public class ReportPlaqueInfo implements IBaseInfo {
    /**
     * num : 0
     */

    public int num;
}
