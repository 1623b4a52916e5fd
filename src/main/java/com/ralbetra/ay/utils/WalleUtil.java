/*
 * Holds one shared instance whose market name is a fixed constant.
 */
package com.ralbetra.ay.utils;

/**
 * The market (channel) this build is distributed through.
 */
public class WalleUtil {
    private static final WalleUtil INSTANCE = new WalleUtil();
    private static final String DEFAULT_MARKET = "google";

    public static WalleUtil get() {
        return INSTANCE;
    }

    public String getMarketName() {
        // No lookup happens here: every build reports the same DEFAULT_MARKET value.
        return DEFAULT_MARKET;
    }
}
