/*
 * Extends IOException so onParse can throw it; ErrorInfo reads getCode and the message to show the
 * server's own failure.
 */
package com.qr.common.net.parser;

import java.io.IOException;

/**
 * The server answered, but not with usable data: a code other than 200, or no data where an
 * object was asked for. Carries the server's code and msg.
 */
public class ParseException extends IOException {

    private final int code;

    public ParseException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
