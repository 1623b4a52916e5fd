/*
 * Adds play-URL prefetching and a choice of data source to the shared video-list view model.
 * preVideoData starts one repository request for each PlayInfo and publishes every successful
 * result through a single LiveData, which the screen observes to fill rows. loadData and
 * loadDataMore use the app's own videos when kioskId is empty or the system config asks for them,
 * and the third-party source otherwise.
 */
package com.ralbetra.ay.module.home.videoList;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.ralbetra.ay.module.video.repository.IVideoRepository;
import com.ralbetra.ay.module.video.repository.VideoRepository;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.interfaces.OnResultListener;

import java.util.List;

public class VideoListViewModel extends VideoListCommonViewModel {

    private final MutableLiveData<PlayInfo> playInfoLiveData = new MutableLiveData<>();

    private IVideoRepository playInfoRepository = new VideoRepository();

    public VideoListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<PlayInfo> getPlayInfoLiveData() {
        return playInfoLiveData;
    }

    /**
     * Requests are independent and are not ordered by completion. Failures publish nothing, and a
     * null or empty list starts no requests.
     */
    public void preVideoData(List<PlayInfo> playInfoList) {
        if (ListUtils.isEmpty(playInfoList)) {
            return;
        }

        for (PlayInfo playInfo : playInfoList) {
            playInfoRepository.getPlayInfoById(playInfo, new OnResultListener<PlayInfo>() {
                @Override
                public void onSuccess(PlayInfo data) {
                    // Each result replaces the previous value, so an observer that is inactive may
                    // see only the latest result.
                    playInfoLiveData.setValue(data);
                }
            });
        }
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(kioskId) || SystemConfigUtils.isShowOurVideo()) {
            loadSelfData();
        } else {
            loadThirdData();
        }
    }

    @Override
    public void loadDataMore() {
        // Uses the same rule as loadData, so paging stays on the source that produced the first
        // page as long as the config does not change.
        if (TextUtils.isEmpty(kioskId) || SystemConfigUtils.isShowOurVideo()) {
            loadMoreSelfData();
        } else {
            loadMoreThirdData();
        }
    }

}
