/*
 * Binds the same mixed feed of video and ad rows without inline players: video rows show a 16:9
 * thumbnail, the author avatar, the title, the description and the duration, and ad rows load a
 * native ad. The ad placement key comes from the constructor, so different screens can use this
 * adapter with their own placements. When the key is null or empty, ad rows bind nothing and their
 * container stays empty. Play URLs can still be written into items, but this adapter does not read
 * them when binding.
 */
package com.ralbetra.ay.module.home.videoList;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.util.ActivityManager;
import com.qr.common.util.QrScreenUitl;

import org.schabi.newpipe.util.TimeAgoUtils;

public class VideoListNoPlayerMultiAdapter extends BaseMultiItemQuickAdapter<VideoListMultiEntity, BaseViewHolder> implements LoadMoreModule {

    private final String adKey;

    public VideoListNoPlayerMultiAdapter(String adKey) {
        super();

        this.adKey = adKey;
        addItemType(VideoListMultiEntity.TYPE_CONTENT, R.layout.recycler_item_video_list_no_player);
        addItemType(VideoListMultiEntity.TYPE_AD, R.layout.recycler_item_video_list_ad);
    }

    /**
     * Unlike the player adapter, this version checks the index and the VideoInfo first, so an ad
     * row or an invalid position is ignored.
     */
    public void updateItemData(int position, String playUrl) {
        VideoListMultiEntity item = getItemOrNull(position);
        if (item == null || item.getVideoInfo() == null) {
            return;
        }
        getItem(position).getVideoInfo().play_url = playUrl;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoListMultiEntity item) {
        switch (item.getItemType()) {
            case VideoListMultiEntity.TYPE_CONTENT:
                bindItemData(holder, item.getVideoInfo());
                break;
            case VideoListMultiEntity.TYPE_AD:
                bindItemAd(holder);
                break;
        }
    }

    private void bindItemAd(BaseViewHolder holder) {
        FragmentActivity activity = ActivityManager.getActivityManager().getTopActivity();
        // Unlike the player adapter, this checks only that an activity exists, and also requires a
        // placement key.
        if (activity != null && !TextUtils.isEmpty(adKey)) {
            FrameLayout adLayout = holder.getView(R.id.fl_ad_container);
            AdLoadUtil.loadNativeCustom(activity, new AdLoadUtil.AdHoldView(adLayout), 6, adKey, null);
        }
    }

    private void bindItemData(BaseViewHolder holder, VideoInfo item) {
        ImageView imgThumb = holder.getView(R.id.img_thumb_url);
        Glide.with(imgThumb.getContext())
                .load(item.img_url)
                .placeholder(R.mipmap.video_bitmap)
                .into(imgThumb);
        // The thumbnail height is width × 9 / 16 in integer math, which matches the player rows'
        // video box.
        imgThumb.getLayoutParams().height = QrScreenUitl.getDisplayWidth(getContext()) * 9/16;

        RoundedImageView imgAuthor = holder.getView(R.id.img_video_author);
        // No placeholder is set here, so a recycled view may show the previous avatar until the
        // load completes.
        Glide.with(imgAuthor.getContext()).load(item.avatar_url).into(imgAuthor);
        holder.setText(R.id.txt_video_title, item.title);
        holder.setText(R.id.txt_play_count_and_upload_time, item.text_desc);
        holder.setText(R.id.txt_video_duration, TimeAgoUtils.getDurationString(item.video_total_time));
    }

}
