/*
 * Fetches pages of videos for a category id and tab id from one endpoint and turns each record
 * list into multi-type list entities for the screen. loadData resets to page 1 and publishes
 * through the refresh list and the page status; loadDataMore requests the current page and
 * publishes through the appended list and the load-more status. The shared isLoad flag lets only
 * one request run at a time. page advances only after a non-empty result, so an empty or failed
 * page is requested again next time. setCid and setTid must be called before loading.
 */
package com.ralbetra.ay.module.home.videoMore;

import android.app.Application;

import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.video.utils.VideoDataUtils;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.base.LoadMoreStatus;
import com.qr.common.base.PageLoadStatus;
import com.qr.common.base.PageViewModel;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.parser.ResponseParser;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;

public class VideoMoreViewModel extends PageViewModel<VideoListMultiEntity> {
    /**
     * Sent as cid and tab_id on every request; both are zero if never set.
     */
    private int cid;
    private int tid;
    /**
     * Set before a request starts and cleared in both the result and the error handlers.
     */
    private boolean isLoad = false;
    public VideoMoreViewModel(Application application) {
        super(application);
    }

    public void setCid(int cid){
        this.cid = cid;
    }
    public void setTid(int tid){
        this.tid = tid;
    }

    @Override
    public void loadData() {
        // A refresh that arrives while any request is in flight is dropped, not queued; ERROR
        // still stops its refresh spinner.
        if( isLoad ){
            getPageLoadStatus().postValue(PageLoadStatus.ERROR);
            return;
        }
        isLoad = true;
        // page holds the next page to fetch: after a non-empty first response it becomes 2, which
        // loadDataMore then requests.
        page = 1;
        RxHttp.get(Url.VIDEO_TAGS_CATE_VIDEO)
                .add("cid", cid)
                .add("tab_id", tid)
                .add("page", page)
                .asParser(ResponseParser.getRecord(VideoInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
               .subscribe(recordData -> {
                   isLoad = false;
                   // An empty first page shows the empty view and posts NO_DATA, which also turns
                   // load-more off on the screen.
                   if( ListUtils.isEmpty(recordData.record)){
                       showEmptyPageView(true);
                       getPageLoadStatus().postValue(PageLoadStatus.NO_DATA);
                   }else{
                       showContentView(true);
                       List<VideoListMultiEntity> entities = VideoDataUtils.createVideoList(recordData.record);
                       getMutableLiveData().postValue(entities);
                       getPageLoadStatus().postValue(PageLoadStatus.OK);
                       page++;
                   }
               }, (OnError) errorInfo -> {
                   isLoad = false;
                   showNetErrorView(true);
                   getPageLoadStatus().postValue(PageLoadStatus.ERROR);
               });
    }

    @Override
    public void loadDataMore() {
        // Unlike loadData, a load-more that arrives during a running request returns silently and
        // posts no status.
        if( isLoad )return;
        isLoad = true;
        RxHttp.get(Url.VIDEO_TAGS_CATE_VIDEO)
                .add("cid", cid)
                .add("tab_id", tid)
                .add("page", page)
                .asParser(ResponseParser.getRecord(VideoInfo.class))
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(recordData -> {
                    isLoad = false;
                    // An empty batch keeps page unchanged and posts NO_DATA, which ends the
                    // footer.
                    if( ListUtils.isEmpty(recordData.record)){
                        getLoadMoreStatus().postValue(LoadMoreStatus.NO_DATA);
                    }else{
                        showContentView(true);
                        List<VideoListMultiEntity> entities = VideoDataUtils.createVideoList(recordData.record);
                        getMutableLiveDataMore().postValue(entities);
                        getLoadMoreStatus().postValue(LoadMoreStatus.OK);
                        page++;
                    }
                }, (OnError) errorInfo -> {
                    isLoad = false;
                    // A failed load-more leaves the loaded list in view; only its footer fails.
                    showNetErrorView(false);
                    getLoadMoreStatus().postValue(LoadMoreStatus.ERROR);
                });
    }

}
