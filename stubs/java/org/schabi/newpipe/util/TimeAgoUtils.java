// Replacement for NewPipe's TimeAgoUtils (not the library's code): upload times and durations as
// text, through Android's own formatting.
package org.schabi.newpipe.util;

import android.content.Context;
import android.text.format.DateUtils;

public final class TimeAgoUtils {
    private TimeAgoUtils() {
    }

    /**
     * How long ago the moment was, e.g. "3 days ago".
     */
    public static String getTimeFormatText(Context context, long epochMillis) {
        return DateUtils.getRelativeTimeSpanString(epochMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * A duration in seconds as "MM:SS", or "H:MM:SS" from one hour on; nothing for none.
     */
    public static String getDurationString(long seconds) {
        return seconds <= 0 ? "" : DateUtils.formatElapsedTime(seconds);
    }
}
