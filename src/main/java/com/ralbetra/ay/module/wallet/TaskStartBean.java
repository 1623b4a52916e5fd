/*
 * Holds one string field, gr_cbid, as a base-info data object.
 */
package com.ralbetra.ay.module.wallet;

import com.qr.common.base.IBaseInfo;

public class TaskStartBean implements IBaseInfo {
    public String gr_cbid;
}
