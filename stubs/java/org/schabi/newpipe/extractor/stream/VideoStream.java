// Replacement for NewPipe Extractor's VideoStream (not the library's code): one file of a video
// on the stand-in video site, at one resolution, with or without its audio.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Unlike the library's VideoStream, it extends no Stream class, so it has no format or delivery
 * getters.
 */
public class VideoStream implements Serializable {
    private String url;
    private String resolution;
    @SerializedName("video_only")
    private boolean videoOnly;

    /**
     * The address of the file.
     */
    public String getUrl() {
        return url;
    }

    /**
     * What a player opens: on this site always the file's address.
     */
    public String getContent() {
        return url;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * True for a file without audio.
     */
    public boolean isVideoOnly() {
        return videoOnly;
    }
}
