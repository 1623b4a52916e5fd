/*
 * Copies text to the clipboard and reads an inviter id from clipboard text. When an id is found,
 * the whole text and the time it was read are kept in static fields that the getters return later.
 */
package com.ralbetra.ay.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The clipboard: copying text, and reading an invite left there by a shared link ("r_id=123").
 */
public class ClipBoardUtils {
    /**
     * Captures the first run of digits after "r_id=". For example, "...?r_id=123&x=1" yields
     * "123".
     */
    private static final Pattern INVITE = Pattern.compile("r_id=(\\d+)");
    /**
     * Empty until the first match; each later match overwrites the text and the stamp.
     */
    private static String copyShareText = "";
    private static String copyShareStamp = "";

    public static void copyTextToClip(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * The inviter's id in the clipboard's shared link, or "" when there is none. The link's text
     * and the time it was read are kept for the request headers.
     */
    public static String getChannelFromClip(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip() == null
                || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // Only the first item is read. A non-text clip gives null text, which the next check
        // treats as empty.
        CharSequence clip = manager.getPrimaryClip().getItemAt(0).getText();
        if (TextUtils.isEmpty(clip)) {
            return "";
        }
        Matcher matcher = INVITE.matcher(clip);
        // find searches anywhere in the text; the pattern does not have to match the whole clip.
        if (!matcher.find()) {
            return "";
        }
        copyShareText = clip.toString();
        // Seconds since the epoch, as a string.
        copyShareStamp = String.valueOf(System.currentTimeMillis() / 1000);
        return matcher.group(1);
    }

    public static String getCopyShareText() {
        return copyShareText;
    }

    public static String getCopyShareStamp() {
        return copyShareStamp;
    }
}
