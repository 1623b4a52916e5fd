/*
 * Plain data holder pairing an integer ratios value with an integer language value.
 */
package com.ralbetra.ay.config;

import com.qr.common.base.IBaseInfo;

public class MoneyRatioInfo implements IBaseInfo {

    public int ratios;
    public int language;

}
