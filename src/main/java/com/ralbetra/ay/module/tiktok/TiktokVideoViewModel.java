/*
 * Loads one category's video list page by page over RxHttp and looks up the stream URL of a single
 * video, exposing the results as LiveData for TiktokVideoFragment. loadData restarts at page 1,
 * and loadDataMore continues from the page counter, which grows only after a non-empty reply. Both
 * share the isLoad guard. Stream lookups post a one-entry map from list position to URL.
 */
package com.ralbetra.ay.module.tiktok;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.utils.VideoUtils;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.base.LoadMoreStatus;
import com.qr.common.base.PageLoadStatus;
import com.qr.common.base.PageViewModel;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.schabi.newpipe.extractor.stream.VideoStream;

import rxhttp.RxHttp;

public class TiktokVideoViewModel extends PageViewModel<VideoInfo> {
    /**
     * Position-to-URL replies of loadDetailData, or null after a failed lookup.
     */
    private final MutableLiveData<Map<Integer, String>> videoStreamData = new MutableLiveData<>();
    private int cateID;
    /**
     * Shared by loadData and loadDataMore. While either request is in flight, both calls return
     * without a request; loadData then posts ERROR so the refresh spinner still stops.
     */
    private boolean isLoad = false;

    public TiktokVideoViewModel(Application application) {
        super(application);
    }

    public void setCateID(int cateID) {
        this.cateID = cateID;
    }

    public MutableLiveData<Map<Integer, String>> getVideoStreamData() {
        return videoStreamData;
    }

    /**
     * Resolves videoUrl to a VideoStream and posts {position: url}; a null stream posts {position:
     * null}, and a failure posts null instead of a map.
     */
    public void loadDetailData(int position, String youtubeId, String videoUrl) {
        VideoUtils.getVideoStreamInfo(videoUrl, new OnResultListener<VideoStream>() {
            @Override
            public void onSuccess(VideoStream data) {
                Map<Integer, String> newData = new HashMap<>();
                if (data != null) {
                    newData.put(position, data.getUrl());
                } else {
                    newData.put(position, null);
                }
                videoStreamData.setValue(newData);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                getVideoStreamData().setValue(null);
            }
        });
    }

    @Override
    public void loadData() {
        if (isLoad) {
            getPageLoadStatus().postValue(PageLoadStatus.ERROR);
            return;
        }
        isLoad = true;
        // A refresh always asks for page 1; after a non-empty reply, page becomes 2, which the
        // next loadDataMore requests.
        page = 1;
        // Through RxLife, results are observed on the main thread and bound to this view model's
        // lifecycle.
        RxHttp.get(Url.VIDEO_LIST)
                .add("cid", cateID)
                .add("page", page)
                .asParser(ResponseParser.getRecord(VideoInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    showContentView(true);
                    isLoad = false;
                    // An empty first page posts NO_DATA and leaves the shown list unchanged.
                    if (ListUtils.isEmpty(response.record)) {
                        getPageLoadStatus().postValue(PageLoadStatus.NO_DATA);
                    } else {
                        getMutableLiveData().postValue(response.record);
                        getPageLoadStatus().postValue(PageLoadStatus.OK);
                        page++;
                    }

                }, (OnError) error -> {
                    isLoad = false;
                    // A failure shows the network error view and posts ERROR; page stays 1.
                    showNetErrorView(true);
                    getPageLoadStatus().postValue(PageLoadStatus.ERROR);
                });
    }

    @Override
    public void loadDataMore() {
        // Returns silently while any load runs. Page is not reset, so the request asks for the
        // page after the last one received.
        if (isLoad) return;
        isLoad = true;
        RxHttp.get(Url.VIDEO_LIST)
                .add("cid", cateID)
                .add("page", page)
                .asParser(ResponseParser.getRecord(VideoInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    isLoad = false;
                    // An empty further page is reported as page status NO_DATA, not as a load-more
                    // status, which makes the fragment turn load more off.
                    if (ListUtils.isEmpty(response.record)) {
                        getPageLoadStatus().postValue(PageLoadStatus.NO_DATA);
                    } else {
                        getMutableLiveDataMore().postValue(response.record);
                        getLoadMoreStatus().postValue(LoadMoreStatus.OK);
                        page++;
                    }
                }, (OnError) error -> {
                    isLoad = false;
                    // On failure, page is not advanced, so a retry requests the same page.
                    getLoadMoreStatus().postValue(LoadMoreStatus.ERROR);
                });
    }
}
