// Replacement for the app's helpers over NewPipe (not the library's code): the stream a video
// plays by default and the address of a kiosk on the stand-in video site (Url.HOST).
package org.schabi.newpipe;

import android.net.Uri;
import android.text.TextUtils;

import com.qr.common.net.Url;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class YtVideoUtils {
    /**
     * The resolution a video starts at when it has a file with audio at it.
     */
    static final String DEFAULT_RESOLUTION = "360p";

    private YtVideoUtils() {
    }

    /**
     * The file with audio at DEFAULT_RESOLUTION, else the first file with audio; null when the
     * video has none.
     */
    public static VideoStream getDefaultVideoStream(StreamInfo streamInfo) {
        VideoStream first = null;
        for (VideoStream stream : streamInfo.getVideoStreams()) {
            if (stream == null || stream.isVideoOnly()) continue;
            if (DEFAULT_RESOLUTION.equals(stream.getResolution())) return stream;
            if (first == null) first = stream;
        }
        return first;
    }

    /**
     * The kiosk's first page; "" without a kiosk id.
     */
    public static String getHomeKioskUrl(String kioskId) {
        if (TextUtils.isEmpty(kioskId)) {
            return "";
        }
        return Url.HOST + "feed?kiosk=" + Uri.encode(kioskId);
    }
}
