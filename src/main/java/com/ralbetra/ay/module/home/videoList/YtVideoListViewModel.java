/*
 * Loads one channel's videos page by page from its kiosk URL and turns each page into list rows,
 * with ad rows inserted through VideoDataUtils. Refresh results go to getMutableLiveData and
 * getPageLoadStatus, and next pages go to getMutableLiveDataMore and getLoadMoreStatus. Both kinds
 * of request share the isLoad flag and the nextPage cursor. Play data for given items is resolved
 * through the repository and published on playInfoLiveData. The channel id must be set before
 * loading, and when no kiosk URL results, nothing is requested.
 */
package com.ralbetra.ay.module.home.videoList;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.ralbetra.ay.module.video.repository.IVideoRepository;
import com.ralbetra.ay.module.video.repository.VideoRepository;
import com.ralbetra.ay.module.video.utils.VideoDataUtils;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.base.LoadMoreStatus;
import com.qr.common.base.PageLoadStatus;
import com.qr.common.base.PageViewModel;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.entity.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.YtVideoUtils;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.util.ExtractorHelper;

public class YtVideoListViewModel extends PageViewModel<VideoListMultiEntity> {
    /**
     * Shared by loadData and loadDataMore, so a refresh is ignored while a next-page request is
     * running (it only posts ERROR, which stops the refresh spinner), and the other way round.
     */
    private boolean       isLoad = false;
    /**
     * Cursor for the next request. Each successful response replaces it, and a null response sets
     * it to null.
     */
    private Page          nextPage;////分页
    private String        kioskId;////频道id
    private IVideoRepository playInfoRepository;
    //解析数据
    private final MutableLiveData<PlayInfo> playInfoLiveData = new MutableLiveData<>();
    /**
     * Counts the content rows added since the last refresh, carried across pages. It is passed to
     * VideoDataUtils.addAdItem before each row to place ads.
     */
    private int adSpace = 0;

    public YtVideoListViewModel(@NonNull final Application application) {
        super(application);
        playInfoRepository = new VideoRepository();
    }

    /**
     * 设置频道id
     *
     * @param kioskId
     */
    public void setKioskId(final String kioskId) {
        this.kioskId = kioskId;
    }

    public MutableLiveData<PlayInfo> getPlayInfoLiveData() {
        return playInfoLiveData;
    }

    /**
     * 预加载数据
     *
     * @param list 原始数据
     */
    public void preVideoData(final List<PlayInfo> list) {
        // A null or empty list requests nothing.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        for (PlayInfo playInfo : list) {
            // Sends one request per item. Each success sets a new value, so the observer receives
            // results one at a time.
            playInfoRepository.getPlayInfoById(playInfo, new OnResultListener<PlayInfo>() {
                @Override
                public void onSuccess(final PlayInfo data) {
                    playInfoLiveData.setValue(data);
                }
            });
        }
    }

    @Override
    public void loadData() {
        if (isLoad) {
            getPageLoadStatus().postValue(PageLoadStatus.ERROR);
            return;
        }
        isLoad = true;
        // Ad placement starts over with the fresh list.
        adSpace = 0;
        final String kioskUrl = YtVideoUtils.getHomeKioskUrl(kioskId);
        if (TextUtils.isEmpty(kioskUrl)) {
            isLoad = false;
            return;
        }

        // Fetches on the io scheduler and delivers results on the main thread, bound to this view
        // model's lifecycle through RxLife.
        ExtractorHelper.getKioskInfo(0, kioskUrl, true)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(kioskInfo -> {
                    isLoad = false;
                    List<VideoListMultiEntity> data = null;
                    if (null != kioskInfo) {
                        nextPage = kioskInfo.getNextPage();
                        data = createData(kioskInfo.getRelatedItems());
                    } else {
                        nextPage = null;
                    }

                    // A null response and a page that yields no rows both end as NO_DATA.
                    if (ListUtils.isEmpty(data)) {
                        getPageLoadStatus().postValue(PageLoadStatus.NO_DATA);
                    } else {
                        getMutableLiveData().postValue(data);
                        getPageLoadStatus().postValue(PageLoadStatus.OK);
                    }

                    showContentView(true);
                }, (OnError) errorInfo -> {
                    isLoad = false;
                    showNetErrorView(true);
                    getPageLoadStatus().postValue(PageLoadStatus.ERROR);
                });
    }

    @Override
    public void loadDataMore() {
        if (isLoad) {
            return;
        }
        isLoad = true;

        // Checked after the flag is set, so each early return has to clear the flag again.
        if (!isNextPage()) {
            isLoad = false;
            return;
        }

        final String kioskUrl = YtVideoUtils.getHomeKioskUrl(kioskId);
        if (TextUtils.isEmpty(kioskUrl)) {
            isLoad = false;
            return;
        }

        // Uses the same kiosk URL with the saved nextPage cursor.
        ExtractorHelper.getMoreKioskItems(0, kioskUrl, nextPage)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(itemsPage -> {
                    isLoad = false;
                    List<VideoListMultiEntity> data = null;
                    if (null != itemsPage) {
                        nextPage = itemsPage.getNextPage();
                        data = createData(itemsPage.getItems());
                    } else {
                        nextPage = null;
                    }

                    if (ListUtils.isEmpty(data)) {
                        getLoadMoreStatus().postValue(LoadMoreStatus.NO_DATA);
                    } else {
                        getMutableLiveDataMore().postValue(data);
                        getLoadMoreStatus().postValue(LoadMoreStatus.OK);
                    }
                }, (OnError) errorInfo -> {
                    isLoad = false;
                    getLoadMoreStatus().postValue(LoadMoreStatus.ERROR);
                });
    }

    public boolean isNextPage() {
        // Delegates to Page.isValid on the stored cursor.
        return Page.isValid(nextPage);
    }

    /**
     * For each stream item, addAdItem may insert an ad first, and then a content row is added if
     * createYtVideoInfo yields one. Items that yield null add no row and do not advance adSpace.
     * Example: of three items, if the second yields null, the result has two content rows and
     * adSpace rises by 2.
     */
    private List<VideoListMultiEntity> createData(final List relatedItemInfoItems) {
        final List<StreamInfoItem> streamInfoItems = VideoDataUtils.createYtVideoList(relatedItemInfoItems);
        final List<VideoListMultiEntity> data = new ArrayList<>();
        if (ListUtils.isEmpty(streamInfoItems)) {
            return data;
        }

        StreamInfoItem streamInfoItem;
        for (int i = 0; i < streamInfoItems.size(); i++) {
            streamInfoItem = streamInfoItems.get(i);

            //判断是否需要增加广告，增加位置adSpace
            VideoDataUtils.addAdItem(data, adSpace);

            final VideoInfo videoInfo = VideoDataUtils.createYtVideoInfo(streamInfoItem);
            if (null != videoInfo) {
                // A content row is playable. The fragment skips ad rows when choosing what to play.
                data.add(new VideoListMultiEntity(VideoListMultiEntity.TYPE_CONTENT, videoInfo));
                adSpace++;
            }
        }
        return data;
    }
}
