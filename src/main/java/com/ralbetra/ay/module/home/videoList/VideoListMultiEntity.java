/*
 * Wraps one feed row as either a video row or an ad row; the adapters choose a layout from the
 * type and read VideoInfo only for video rows.
 */
package com.ralbetra.ay.module.home.videoList;

import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qr.common.base.IBaseInfo;

public class VideoListMultiEntity implements MultiItemEntity, IBaseInfo {
    public static final int TYPE_CONTENT = 0X9901;
    public static final int TYPE_AD = 0X9902;


    private VideoInfo videoInfo;

    /**
     * Fixed at construction and has no setter. Ad rows built with the one-argument constructor
     * have a null VideoInfo.
     */
    private int itemType;

    public VideoListMultiEntity(int itemType) {
        this.itemType = itemType;
    }

    public VideoListMultiEntity(int itemType, VideoInfo videoInfo) {
        this.itemType = itemType;
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
