// Replacement for NewPipe Extractor's StreamInfoItem (not the library's code): a video as a list
// of the stand-in video site (a kiosk page, the related videos) shows it.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.annotations.SerializedName;

import org.schabi.newpipe.extractor.localization.DateWrapper;

import java.io.Serializable;

public class StreamInfoItem implements Serializable {
    private String url;
    private String name;
    @SerializedName("uploader_name")
    private String uploaderName;
    @SerializedName("uploader_avatar_url")
    private String uploaderAvatarUrl;
    @SerializedName("stream_type")
    private StreamType streamType;
    @SerializedName("upload_date")
    private String uploadDate;
    @SerializedName("view_count")
    private long viewCount;
    /**
     * Seconds.
     */
    private long duration;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderAvatarUrl() {
        return uploaderAvatarUrl;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public DateWrapper getUploadDate() {
        return DateWrapper.parse(uploadDate);
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getDuration() {
        return duration;
    }
}
