/*
 * Colour themes the invite help and QR-code dialogs choose between.
 */
package com.ralbetra.ay.helper.share;

public enum InviteHelpDialogTheme {
    THEME_Main,
    THEME_RED
}
