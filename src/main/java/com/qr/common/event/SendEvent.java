/*
 * Immutable: the three fields are final and set once, so a receiver cannot change a posted event.
 */
package com.qr.common.event;

/**
 * A one-off result posted to a screen: what kind of event, a code and a message.
 */
public class SendEvent {
    public final int what;
    public final int code;
    public final String msg;

    public SendEvent(int what, int code, String msg) {
        this.what = what;
        this.code = code;
        this.msg = msg;
    }
}
