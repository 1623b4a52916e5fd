// Replacement for NewPipe Extractor's StreamInfo (not the library's code): a video's page on the
// stand-in video site: its details, its files and the related videos.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.annotations.SerializedName;

import org.schabi.newpipe.extractor.localization.DateWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike NewPipe Extractor's StreamInfo, which stores a DateWrapper, this stub keeps the upload
 * date as text read from JSON and parses it anew on each getUploadDate call, so an empty or
 * unreadable date gives null.
 */
public class StreamInfo implements Serializable {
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
    @SerializedName("like_count")
    private long likeCount;
    @SerializedName("dislike_count")
    private long dislikeCount;
    @SerializedName("video_streams")
    private List<VideoStream> videoStreams;
    @SerializedName("related_items")
    private List<StreamInfoItem> relatedItems;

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

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams == null ? new ArrayList<>() : videoStreams;
    }

    public List<StreamInfoItem> getRelatedItems() {
        return relatedItems == null ? new ArrayList<>() : relatedItems;
    }
}
