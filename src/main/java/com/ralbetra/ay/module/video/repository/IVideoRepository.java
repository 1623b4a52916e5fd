/*
 * Contract for resolving a video's play URL and qualities, loading the most recently stored video,
 * and saving a video record.
 */
package com.ralbetra.ay.module.video.repository;

import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.qr.common.interfaces.OnResultListener;

public interface IVideoRepository {
    void getPlayInfoById(PlayInfo playInfo, OnResultListener<PlayInfo> listener);

    void getLastVideoInfo();

    void saveVideoInfo(VideoInfo videoInfo);
}
