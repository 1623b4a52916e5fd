/*
 * Resolves playable streams for a video and keeps a local database of watched videos.
 * getPlayInfoById goes through VideoUtils.getStreamInfo and fills the caller's PlayInfo.
 * getLastVideoInfo and saveVideoInfo do their database work on an io thread and continue on the
 * main thread. getLastVideoInfo returns nothing, so callers read its result by observing
 * playLastVideoInfoLiveData. Saving first looks the video up by youtube_id, then inserts or
 * updates it.
 */
package com.ralbetra.ay.module.video.repository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.database.AppDatabase;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.ralbetra.ay.module.video.utils.VideoDataUtils;
import com.ralbetra.ay.module.video.utils.VideoUtils;
import com.orhanobut.logger.Logger;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.entity.OnError;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.YtVideoUtils;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class VideoRepository implements IVideoRepository {
    /**
     * Holds the last stored video once getLastVideoInfo finds one. It is written with setValue,
     * which must run on the main thread, so delivery is switched there first.
     */
    private final MutableLiveData<VideoInfo> playLastVideoInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<VideoInfo> getPlayLastVideoInfoLiveData() {
        return playLastVideoInfoLiveData;
    }

    @Override
    public void getPlayInfoById(PlayInfo playInfo, OnResultListener<PlayInfo> listener) {
        // The PlayInfo passed in is filled in place, and that same object is handed to onSuccess.
        // Callbacks arrive on the main thread.
        VideoUtils.getStreamInfo(playInfo.video_url, new OnResultListener<StreamInfo>() {
            @Override
            public void onSuccess(StreamInfo data) {
                VideoStream defaultVideoStream = YtVideoUtils.getDefaultVideoStream(data);
                // A missing default stream, or one with an empty URL, is reported as onFail(-1,
                // common_data_error) instead of success.
                if (defaultVideoStream != null && !TextUtils.isEmpty(defaultVideoStream.getUrl())) {
                    playInfo.play_url = defaultVideoStream.getUrl();
                    // The default stream goes first so that getVideoResolution turns it into the
                    // checked auto entry, unless it is video-only. The extractor's stream list
                    // follows in its own order.
                    List<VideoStream> videoStreams = new ArrayList<>();
                    videoStreams.add(defaultVideoStream);
                    videoStreams.addAll(data.getVideoStreams());
                    //根据视频分辨率格式化显示规则
                    playInfo.qualitys = VideoDataUtils.getVideoResolution(videoStreams);
                    if (listener != null) {
                        listener.onSuccess(playInfo);
                    }
                } else if (listener != null) {
                    listener.onFail(-1, App.getInstance().getString(R.string.common_data_error));
                }
            }

            @Override
            public void onFail(int errorState, String error) {
                if (listener != null) {
                    listener.onFail(errorState, error);
                }
            }
        });
    }

    @Override
    public void getLastVideoInfo() {
        // An empty table is turned into an error, so nothing is emitted and no value is set.
        Observable.create((ObservableOnSubscribe<VideoInfo>) emitter -> {
            try {
                VideoInfo videoInfo = AppDatabase.getInstance().videoDao().getLastVideo();
                if (videoInfo == null) {
                    emitter.onError(new Exception(App.getInstance().getString(R.string.common_data_error)));
                } else {
                    emitter.onNext(videoInfo);
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoInfo -> getPlayLastVideoInfoLiveData().setValue(videoInfo), (OnError) error -> {
                });
    }

    @Override
    public void saveVideoInfo(VideoInfo videoInfo) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                // Only the record's existence is checked here. The write itself happens in
                // updateVideoData, which is started from the main thread and moves back to an io
                // thread.
                VideoInfo dbVideoInfo = AppDatabase.getInstance().videoDao().getVideoById(videoInfo.youtube_id);
                emitter.onNext(dbVideoInfo == null);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isNew -> updateVideoData(isNew, videoInfo), (OnError) error -> {
                    Logger.t("TAG").e(error.getErrorMsg());
                });
    }

    private void updateVideoData(boolean add, VideoInfo info) {
        Observable observable = null;
        // A new record is inserted whole with a fresh update_time in milliseconds. An existing
        // record, matched by youtube_id, only has its play position, play URL and qualities
        // rewritten.
        if (add) {
            observable = Observable.create(emitter -> {
                try {
                    info.update_time = System.currentTimeMillis();
                    AppDatabase.getInstance().videoDao().insertAll(info);
                    emitter.onNext(0);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            });
        } else {
            observable = Observable.create(emitter -> {
                try {
                    info.update_time = System.currentTimeMillis();
                    int rows = AppDatabase.getInstance().videoDao().update(info.youtube_id, info.current_play_time, info.play_url,info.qualitys);
                    emitter.onNext(rows);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            });
        }
        if (observable == null) return;
        // The emitted value is ignored; a failed write is logged.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                }, (OnError) error -> {
                    Logger.t("TAG").e(error.getErrorMsg());
                });
    }
}
