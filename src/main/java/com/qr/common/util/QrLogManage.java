/*
 * Installs Logger's single adapter, with the tag QR and a check that decides whether each message
 * prints.
 */
package com.qr.common.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qr.common.LibraryManager;

/**
 * Sets up Logger: it prints only in debug mode.
 */
public class QrLogManage {

    public static void init() {
        // Clearing first means that a second init does not print each message twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("QR").build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // This is read on every log call, so the debug flag counts at that moment, not at
                // init.
                return LibraryManager.getInstance().isDebug();
            }
        });
    }
}
