/*
 * Public fields filled by Gson; success is an int, not a boolean.
 */
package com.qr.common.net.entity;

/**
 * A short answer from the server: a success flag and a message to show.
 */
public class TipInfo {

    public int success;
    public String msg;
}
