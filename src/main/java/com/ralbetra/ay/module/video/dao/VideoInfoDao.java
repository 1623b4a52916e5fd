/*
 * Room access to the video_info table. It reads the most recently updated row or the row for one
 * youtube_id, inserts rows, and updates the progress, play URL and qualities of an existing row.
 */
package com.ralbetra.ay.module.video.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.entity.VideoQualityInfo;

import java.util.List;

/**
 * Watched videos, one row per youtube_id, with where playback stopped.
 */
@Dao
public interface VideoInfoDao {
    /**
     * Room returns null here when the table is empty.
     */
    @Query("SELECT * FROM video_info ORDER BY update_time DESC LIMIT 1")
    VideoInfo getLastVideo();

    @Query("SELECT * FROM video_info WHERE youtube_id = :youtubeId")
    VideoInfo getVideoById(String youtubeId);

    /**
     * The default conflict strategy is ABORT, so inserting a row that clashes with an existing key
     * throws.
     */
    @Insert
    void insertAll(VideoInfo... videoInfos);

    /**
     * Returns the number of rows changed, which is 0 when no row has that id. update_time is not
     * touched, so this update does not change which row getLastVideo returns.
     */
    @Query("UPDATE video_info SET current_play_time = :currentPlayTime, play_url = :playUrl, qualitys = :qualitys WHERE youtube_id = :youtubeId")
    int update(String youtubeId, long currentPlayTime, String playUrl, List<VideoQualityInfo> qualitys);
}
