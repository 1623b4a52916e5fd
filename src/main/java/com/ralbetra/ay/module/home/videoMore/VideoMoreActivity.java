/*
 * Shows a paged list of videos for one category id or tab id, passed in through the launch bundle
 * that go builds. onCreateProxy runs init, then listener setup, then observer registration, and
 * only then the first refresh, so the adapter exists before listeners attach and observers are
 * live before any result is posted. The view model feeds two streams: a replacement list after a
 * refresh and appended batches after load-more. Each stream is paired with a status that drives
 * the refresh spinner or the load-more footer.
 */
package com.ralbetra.ay.module.home.videoMore;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityVideoMoreBinding;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.home.videoList.VideoListNoPlayerMultiAdapter;
import com.ralbetra.ay.utils.ListUtils;
import com.qr.common.ui.BaseActivity;
import com.qr.common.util.ActivityUtils;

public class VideoMoreActivity extends BaseActivity<VideoMoreViewModel, ActivityVideoMoreBinding> {

    private VideoListNoPlayerMultiAdapter adapter;
    private String adKey;
    /**
     * The keys written here must match the ones read in init; cid and tab_id reach the view model
     * and the request unchanged.
     */
    public static void go(Context ctx, int cid, int tab_id, String title){
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_VIDEO_CID", cid);
        bundle.putInt("PARAM_VIDEO_TID", tab_id);
        bundle.putString("PARAM_VIDEO_TITLE", title);
        ActivityUtils.startActivity(ctx, VideoMoreActivity.class, bundle);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_more);
        init();
        setListeners();
        onObserveViewModel();
        onRefresh();
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        int cid = bundle.getInt("PARAM_VIDEO_CID",0);
        int tid = bundle.getInt("PARAM_VIDEO_TID",0);
        viewModel.setCid(cid);
        viewModel.setTid(tid);
        // A nonzero cid picks the category ad key, otherwise the tag key; the adapter takes the
        // key at construction, so it must be chosen before the adapter is built.
        if( cid!=0 ){
            adKey = "CATEGORY_VIDEO_NATIVE";
        }else{
            adKey = "TAG_VIDEO_NATIVE";
        }

        setTitleText(bundle.getString("PARAM_VIDEO_TITLE"));
        bindingView.rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListNoPlayerMultiAdapter(adKey);
        bindingView.rvVideoList.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only content rows open a detail page; other view types in the multi-type list ignore
            // clicks, and this screen closes after opening one.
            if( adapter1.getItemViewType(position) == VideoListMultiEntity.TYPE_CONTENT){
                VideoInfo videoInfo = ((VideoListMultiEntity)adapter1.getItem(position)).getVideoInfo();
                VideoDetailActivity.go(view.getContext(), videoInfo);
                finish();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            viewModel.loadDataMore();
        });
        bindingView.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
    }

    @Override
    protected void onObserveViewModel() {
        viewModel.getPageLoadStatus().observe(this, pageLoadStatus -> {
            // Every page status, ERROR included, stops the pull-to-refresh spinner; NO_DATA also
            // turns load-more off.
            bindingView.refreshLayout.finishRefresh();
            switch (pageLoadStatus){
                case NO_DATA:
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    break;
            }
        });
        viewModel.getLoadMoreStatus().observe(this, loadMoreStatus -> {
            // loadMoreComplete runs first, then ERROR or NO_DATA overrides the footer state; OK
            // leaves it complete.
            adapter.getLoadMoreModule().loadMoreComplete();
            switch (loadMoreStatus){
                case ERROR:
                    adapter.getLoadMoreModule().loadMoreFail();
                    break;
                case NO_DATA:
                    adapter.getLoadMoreModule().loadMoreEnd();
                    break;
            }
        });
        viewModel.getMutableLiveData().observe(this, videoListMultiEntities -> {
            adapter.setNewInstance(videoListMultiEntities);
            // Load-more stays on only when a batch has at least 20 items: 20 enables it, while 19
            // or an empty list disables it.
            boolean enable = !ListUtils.isEmpty(videoListMultiEntities) && videoListMultiEntities.size()>=20;
            adapter.getLoadMoreModule().setEnableLoadMore(enable);
        });
        viewModel.getMutableLiveDataMore().observe(this, videoListMultiEntities -> {
            adapter.addData(videoListMultiEntities);
            boolean enable = !ListUtils.isEmpty(videoListMultiEntities) && videoListMultiEntities.size()>=20;
            adapter.getLoadMoreModule().setEnableLoadMore(enable);
        });
    }

    @Override
    protected void onRefresh() {
        viewModel.loadData();
    }

}
