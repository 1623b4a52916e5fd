/*
 * Lets an input field limit typed characters to a set the caller gives, while choosing its own
 * keyboard type.
 */
package com.qr.common.util;

import android.text.method.DigitsKeyListener;

/**
 * Accepts only the given characters, with the given keyboard type.
 */
public class QrDigitsKeyListener extends DigitsKeyListener {
    private final String accepted;
    private final int inputType;

    public QrDigitsKeyListener(String accepted, int inputType) {
        this.accepted = accepted;
        this.inputType = inputType;
    }

    @Override
    protected char[] getAcceptedChars() {
        // DigitsKeyListener filters input against this array, so accepted must not be null.
        return accepted.toCharArray();
    }

    @Override
    public int getInputType() {
        // This value is returned to the field as its input type, so the keyboard shown can differ
        // from the accepted characters.
        return inputType;
    }
}
