/*
 * Loads and holds the state of a video detail screen. loadVideoDetail uses the app's own server
 * when vid is positive and otherwise extracts stream info from streamUrl. Either way it publishes
 * through LiveData the video info, a one-entry map from list position to play URL, and the
 * related-video list. Callers set vid or streamUrl before loading, and may also set a preset play
 * URL, a quality list and a resume position. A preset URL is reused as is; without one, a default
 * stream is resolved and its URL becomes videoPlayUrl. Likes, interstitial counting and progress
 * saving share vid, qualityInfos and the ad-spacing counter across calls.
 */
package com.ralbetra.ay.module.home.videoDetail;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.R;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.helper.insertScreen.DailyInsertAdPage;
import com.ralbetra.ay.helper.share.ShareInfo;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.video.entity.VideoQualityInfo;
import com.ralbetra.ay.module.video.repository.IVideoRepository;
import com.ralbetra.ay.module.video.repository.VideoRepository;
import com.ralbetra.ay.module.video.utils.VideoDataUtils;
import com.ralbetra.ay.module.video.utils.VideoUtils;
import com.ralbetra.ay.utils.ListUtils;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.base.BaseViewModel;
import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.net.entity.OnError;
import com.qr.common.net.entity.TipInfo;
import com.qr.common.util.SpDataStoreUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.YtVideoUtils;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.util.ExtractorHelper;

import rxhttp.RxHttp;

public class VideoDetailViewModel extends BaseViewModel {
    public VideoDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Set while a detail request is in flight so repeated loadVideoDetail calls are dropped; both
     * the success and the error callbacks clear it.
     */
    private boolean isLoad = false;
    /**
     * Same guard for like and dislike requests, cleared in both callbacks of doVideoLike.
     */
    private boolean isLikeLoad = false;
    public String streamUrl;//油管视频详情url
    private final MutableLiveData<List<VideoListMultiEntity>> listMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<VideoInfo> videoInfoLiveData = new MutableLiveData<>();
    //视频播放地址，key:列表位置;value:播放地址
    private final MutableLiveData<Map<Integer, String>> videoStreamData = new MutableLiveData<>();
    private final MutableLiveData<Integer> likeCodeLiveData = new MutableLiveData<>();//点赞和点踩结果通知
    private ShareInfo shareInfo;//分享信息
    private String videoPlayUrl;//当前清晰度地址
    /**
     * A positive vid selects the server path in loadVideoDetail and doVideoLike; zero or less
     * means the video comes from streamUrl.
     */
    private int vid;
    /**
     * Replaced in place by setVideoQualityList; getQualityInfos returns this same instance rather
     * than a copy.
     */
    private List<VideoQualityInfo> qualityInfos = new ArrayList<>();
    private long currentPosition;//当前播放进度
    /**
     * Incremented once per content item added by createData and never reset here, so ad spacing
     * continues across repeated loads.
     */
    private int adSpace = 0;//广告间距

    public MutableLiveData<VideoInfo> getVideoInfoLiveData() {
        return videoInfoLiveData;
    }

    public MutableLiveData<Map<Integer, String>> getVideoStreamData() {
        return videoStreamData;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * Clears first, so a null or empty input leaves an empty list instead of stale qualities.
     */
    public void setVideoQualityList(List<VideoQualityInfo> infos) {
        qualityInfos.clear();
        if (!ListUtils.isEmpty(infos)) qualityInfos.addAll(infos);
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public MutableLiveData<List<VideoListMultiEntity>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<Integer> getLikeCodeLiveData() {
        return likeCodeLiveData;
    }

    public List<VideoQualityInfo> getQualityInfos() {
        return qualityInfos;
    }

    /**
     * Counts detail-page opens in shared preferences and requests the daily interstitial when the
     * stored count is a multiple of videoDetailSpace. With a space of 3, stored counts 0, 3 and 6
     * trigger it. A space of zero or less disables both the request and the counting, which also
     * avoids a modulo by zero.
     */
    public void reportClickVideoDetail() {
        if (AppInsertScreenManager.getInstance().videoDetailSpace() <= 0) return;
        int count = SpDataStoreUtils.get().getInt("SP_VIDEO_DETAIL_PAGE_NUM");
        if (count % AppInsertScreenManager.getInstance().videoDetailSpace() == 0) {
            AppInsertScreenManager.getInstance().requestDailyShow(DailyInsertAdPage.Page_Video_Detail);
        }
        SpDataStoreUtils.get().putInt("SP_VIDEO_DETAIL_PAGE_NUM", count + 1);
    }

    /**
     * 获取分享信息
     */
    public ShareInfo getShareInfo() {
        // Share data from a server response takes precedence; on the stream path, before any load,
        // or when the response had none, the configured default is returned.
        if (shareInfo != null) return shareInfo;
        return SystemConfigUtils.getShareData();
    }

    /**
     * 没有传入播放地址，需要拉流
     */
    private boolean isNoVideoFlag() {
        // A null or empty preset URL means a stream has to be resolved before playback.
        return TextUtils.isEmpty(videoPlayUrl);
    }

    private boolean isOursServer() {
        return vid > 0;
    }

    /**
     * position is only used as the key of the published stream map, so observers can match the URL
     * to a list item.
     */
    public void loadVideoDetail(int position) {
        if (isOursServer()) {
            loadServerVideoDetail(position);
        } else {
            loadYtServerVideoDetail(position);
        }
    }

    /**
     * 请求油管视频详情
     */
    @SuppressLint("CheckResult")
    private void loadYtServerVideoDetail(int position) {
        // Returns without updating any LiveData when there is no streamUrl or a load is already
        // pending.
        if (TextUtils.isEmpty(streamUrl) || isLoad) return;
        isLoad = true;
        // Extraction runs on the io scheduler and results come back on the main thread, bound to
        // this ViewModel through RxLife, so setValue is called on the main thread.
        ExtractorHelper.getStreamInfo(0, streamUrl, false)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(info -> {
                    isLoad = false;
                    if (info == null) {
                        //没有数据或者解析数据出错，直接显示空白页
                        showEmptyPageView(true);
                    } else {
                        VideoInfo videoInfo = VideoDataUtils.createYtVideoInfo(info);
                        videoInfo.current_play_time = currentPosition;
                        getVideoInfoLiveData().setValue(videoInfo);//视频详情
                        // A preset URL wins over extraction: it is written into the info and
                        // published without resolving streams.
                        if (!isNoVideoFlag()) {
                            videoInfo.play_url = videoPlayUrl;
                            Map<Integer, String> map = new HashMap<>();
                            map.put(position, videoInfo.play_url);
                            getVideoStreamData().setValue(map);
                        } else {
                            VideoStream defaultStream = YtVideoUtils.getDefaultVideoStream(info);
                            if (defaultStream != null) {
                                // The default stream is placed first, ahead of all extracted video
                                // streams, before the resolution list is built from them.
                                List<VideoStream> videoStreams = new ArrayList<>();
                                videoStreams.add(defaultStream);
                                videoStreams.addAll(info.getVideoStreams());

                                videoInfo.qualitys = new ArrayList<>();
                                videoInfo.qualitys.addAll(VideoDataUtils.getVideoResolution(videoStreams));
                                // Copies the resolutions into qualityInfos, which saveProgress
                                // later attaches to the saved record.
                                setVideoQualityList(videoInfo.qualitys);//设置分辨率列表
                                videoInfo.play_url = defaultStream.getUrl();
                                videoPlayUrl = defaultStream.getUrl();
                                Map<Integer, String> map = new HashMap<>();
                                map.put(position, videoPlayUrl);
                                getVideoStreamData().setValue(map);
                            } else {
                                // Null signals that no playable stream was found, while the
                                // details and related items are still shown.
                                getVideoStreamData().setValue(null);
                            }
                        }
                        // Related items go through createData, which interleaves ad entries using
                        // adSpace.
                        List<VideoListMultiEntity> list = createData(info.getRelatedItems());
                        getListMutableLiveData().setValue(list);
                        showContentView(true);
                    }
                }, e -> {
                    // Errors show the network error view and publish a null stream map, the same
                    // signal as the no-stream case.
                    isLoad = false;
                    showNetErrorView(true);
                    getVideoStreamData().setValue(null);
                });
    }

    /**
     * 请求服务器视频详情
     */
    @SuppressLint("CheckResult")
    private void loadServerVideoDetail(int position) {
        // No URL check is needed here; only isLoad guards this path.
        if (isLoad) return;
        isLoad = true;
        RxHttp.get(Url.VIDEO_INFO)
                .add("vid", vid)
                .asResponse(VideoInfoRoot.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(root -> {
                    isLoad = false;
                    if (root == null) {
                        //没有数据或者解析数据出错，直接显示空白页
                        showEmptyPageView(true);
                    } else {
                        // Kept for getShareInfo; a null share_data leaves the configured default
                        // in use.
                        shareInfo = root.share_data;
                        root.video_info.current_play_time = currentPosition;
                        getVideoInfoLiveData().setValue(root.video_info);
                        if (!isNoVideoFlag()) {
                            root.video_info.play_url = videoPlayUrl;
                            Map<Integer, String> map = new HashMap<>();
                            map.put(position, root.video_info.play_url);
                            getVideoStreamData().setValue(map);
                        } else {
                            // Stream resolution is asynchronous, so the details and the list are
                            // published first and the stream map arrives later from
                            // loadStreamInfo.
                            loadStreamInfo(position, root.video_info);
                        }
                        // Recommendations use createVideoList, not createData, so adSpace is not
                        // advanced on this path.
                        List<VideoListMultiEntity> list = VideoDataUtils.createVideoList(root.recommend_list);
                        getListMutableLiveData().setValue(list);
                        showContentView(true);
                    }
                }, e -> {
                    isLoad = false;
                    showNetErrorView(true);
                    getVideoStreamData().setValue(null);
                });
    }

    /**
     * 获取默认播放清晰度
     */
    private void loadStreamInfo(int position, VideoInfo videoInfo) {
        // Resolves the default stream for the server's video_url; unlike the stream path, no
        // quality list is filled here.
        VideoUtils.getVideoStreamInfo(videoInfo.video_url, new OnResultListener<VideoStream>() {
            @Override
            public void onSuccess(VideoStream stream) {
                if (stream != null) {
                    videoInfo.play_url = stream.getUrl();
                    videoPlayUrl = stream.getUrl();
                    Map<Integer, String> map = new HashMap<>();
                    map.put(position, videoPlayUrl);
                    getVideoStreamData().setValue(map);
                } else {
                    getVideoStreamData().setValue(null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                getVideoStreamData().setValue(null);
            }
        });
    }


    /**
     * 提交点赞和点踩
     */
    @SuppressLint("CheckResult")
    public void doVideoLike(int type) {
        // Videos not from the server get only a local toast and the result, with no request sent;
        // for the toast, type 0 means like and any other value means dislike.
        if (!isOursServer()) {
            ToastUtils.show(type == 0 ? R.string.video_like_success : R.string.video_dislike_success);
            getLikeCodeLiveData().setValue(type);
            return;
        }
        // Drops further taps while a like request is pending.
        if (vid <= 0 || isLikeLoad) return;
        isLikeLoad = true;
        RxHttp.get(Url.VIDEO_LIKE)
                .add("vid", vid)
                .add("type", type)
                .asResponse(TipInfo.class)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(info -> {
                    isLikeLoad = false;
                    if (!TextUtils.isEmpty(info.msg)) {
                        ToastUtils.show(info.msg);
                    }
                    // The type is published only on success, so observers update the like or
                    // dislike state.
                    getLikeCodeLiveData().setValue(type);
                }, (OnError) info -> {
                    // On failure only the flag is reset and the error shown; likeCodeLiveData is
                    // not changed.
                    isLikeLoad = false;
                    info.show();
                });
    }


    private IVideoRepository repository = new VideoRepository();

    /**
     * Live streams are not recorded. Otherwise the position and the current quality list are
     * written into the given object, which is posted on VIDEO_RECORD for watch history and then
     * saved through the repository.
     */
    public void saveProgress(VideoInfo videoInfo, long currentPosition) {
        if (videoInfo == null) return;
        if (videoInfo.stream_type != null && StreamType.LIVE_STREAM == videoInfo.stream_type)
            return;
        videoInfo.current_play_time = currentPosition;
        //保存清晰度列表
        videoInfo.qualitys = getQualityInfos();
        //记录观看历史
        LiveEventBus.get("VIDEO_RECORD").post(videoInfo);
        repository.saveVideoInfo(videoInfo);
    }

    /**
     * Converts raw related items and calls addAdItem with the running adSpace count before each
     * item. Items that fail to convert are skipped and do not advance adSpace, although addAdItem
     * has already run for them.
     */
    private List<VideoListMultiEntity> createData(List list) {
        List<StreamInfoItem> infoItems = VideoDataUtils.createYtVideoList(list);
        List<VideoListMultiEntity> result = new ArrayList<>();
        if (ListUtils.isEmpty(infoItems)) return result;
        for (StreamInfoItem item : infoItems) {
            VideoDataUtils.addAdItem(result, adSpace);
            VideoInfo videoInfo = VideoDataUtils.createYtVideoInfo(item);
            if (videoInfo == null) continue;
            result.add(new VideoListMultiEntity(VideoListMultiEntity.TYPE_CONTENT, videoInfo));
            adSpace++;
        }
        return result;
    }
}
