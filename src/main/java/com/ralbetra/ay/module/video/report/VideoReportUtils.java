/*
 * Sends two kinds of form POST reports on an io thread and ignores their results: the video usage
 * time and a per-video record. Each kind has its own static busy flag, set before the request and
 * cleared on success or failure. The two kinds can therefore run at the same time, but a second
 * call of the same kind is dropped while one is pending.
 */
package com.ralbetra.ay.module.video.report;

import com.ralbetra.ay.module.video.entity.VideoTimeInfo;
import com.qr.common.net.Url;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class VideoReportUtils {
    private static boolean isReportVideoTime;
    private static boolean isReportVideo;

    /**
     * 上报视频使用时长
     */
    public static void doReportVideoTime() {
        if (isReportVideoTime) {
            return;
        }
        isReportVideoTime = true;
        RxHttp.postForm(Url.REPORT_USE_VIDEO_TIME)
                .asResponse(VideoTimeInfo.class)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                    isReportVideoTime = false;
                }, throwable -> {
                    isReportVideoTime = false;
                });
    }

    /**
     * 上报视频数据
     */
    public static void doReportVideo(int vid, String youtubeId, int type) {
        // A call that arrives while the previous report is pending is discarded, even if it has a
        // different vid or youtubeId.
        if (isReportVideo) {
            return;
        }
        isReportVideo = true;
        RxHttp.postForm(Url.REPORT_VIDEO_REPORT)
                .add("type", type)
                .add("vid", vid)
                .add("youtube_id", youtubeId)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                    isReportVideo = false;
                }, throwable -> {
                    isReportVideo = false;
                });
    }
}
