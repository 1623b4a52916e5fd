/*
 * Resolves a video URL through the extractor on an io thread and reports back on the main thread.
 * One method returns the default video stream, the other the whole StreamInfo. Both share one
 * static failure counter, and every fifth extraction error across them posts 1 on the
 * SWITCH_VIDEO_SOURCE event bus channel.
 */
package com.ralbetra.ay.module.video.utils;

import android.text.TextUtils;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.interfaces.OnResultListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.YtVideoUtils;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.util.ExtractorHelper;

public class VideoUtils {
    /**
     * Counts extraction errors from both methods for the life of the process; it is only ever
     * incremented.
     */
    private static int requestErrorCount;
    private static final int REQUEST_SPACE = 5;

    /**
     * 获取Youtube视频真实播放地址
     *
     * @param videoUrl 视频地址
     * @param listener 回调接口
     */
    public static void getVideoStreamInfo(String videoUrl, OnResultListener<VideoStream> listener) {
        // A null or empty URL fails at once with -1 and common_data_error, without starting a
        // request or touching the counter.
        if (TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onFail(-1, App.getInstance().getString(R.string.common_data_error));
            }
            return;
        }

        ExtractorHelper.getStreamInfo(0, videoUrl, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> {
                    if (streamInfo != null) {
                        // onSuccess receives the result of getDefaultVideoStream as it is; only a
                        // null StreamInfo becomes a failure.
                        VideoStream defaultVideoStream = YtVideoUtils.getDefaultVideoStream(streamInfo);
                        if (listener != null) {
                            listener.onSuccess(defaultVideoStream);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(-1, App.getInstance().getString(R.string.common_data_error));
                        }
                    }
                }, throwable -> {
                    // The listener hears of the error before the counter moves. The event fires on
                    // the 5th, 10th, 15th failure and so on, and failures in getStreamInfo count
                    // toward the same total.
                    if (listener != null) {
                        listener.onFail(-1, "报错了  " + throwable.getLocalizedMessage());
                    }
                    requestErrorCount++;
                    if (requestErrorCount % REQUEST_SPACE != 0) return;
                    LiveEventBus.get("SWITCH_VIDEO_SOURCE").post(1);
                });
    }


    /**
     * 获取Youtube视频信息
     *
     * @param videoUrl 视频地址
     * @param listener 回调接口
     */
    public static void getStreamInfo(String videoUrl, OnResultListener<StreamInfo> listener) {
        if (TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onFail(-1, App.getInstance().getString(R.string.common_data_error));
            }
            return;
        }

        ExtractorHelper.getStreamInfo(0, videoUrl, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> {
                    // The full StreamInfo is passed on unchanged, leaving stream choice to the
                    // caller.
                    if (streamInfo != null) {
                        if (listener != null) {
                            listener.onSuccess(streamInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(-1, App.getInstance().getString(R.string.common_data_error));
                        }
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onFail(-1, "报错了  " + throwable.getLocalizedMessage());
                    }
                    requestErrorCount++;
                    if (requestErrorCount % REQUEST_SPACE != 0) return;
                    LiveEventBus.get("SWITCH_VIDEO_SOURCE").post(1);
                });
    }
}
