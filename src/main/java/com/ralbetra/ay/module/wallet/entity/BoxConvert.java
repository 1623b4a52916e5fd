/*
 * Data holder with a single coins value stored as a string.
 */
package com.ralbetra.ay.module.wallet.entity;

import com.qr.common.base.IBaseInfo;

public class BoxConvert implements IBaseInfo {
    public String   coins; // 积分
}
