/*
 * Binds each video category to one row of the label list. The title goes to the text view, and
 * Glide loads the category image from its URL into the image view, showing the category
 * placeholder until the image arrives.
 */
package com.ralbetra.ay.module.home.search;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemVideoLabelBinding;
import com.ralbetra.ay.module.home.videoMore.VideoCateInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

/**
 * <p>Description:视频标签
 */

public class VideoLabelAdapter extends BaseQuickAdapter<VideoCateInfo, BaseDataBindingHolder<RecyclerItemVideoLabelBinding>> {
    public VideoLabelAdapter() {
        // Every row is inflated from this one layout, and convert then fills it for the item at
        // that position.
        super(R.layout.recycler_item_video_label);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemVideoLabelBinding> holder, VideoCateInfo videoCateInfo) {
        final RecyclerItemVideoLabelBinding dataBinding = holder.getDataBinding();
        dataBinding.txtName.setText(videoCateInfo.title);
        Glide.with(dataBinding.imgLabel.getContext()).load(videoCateInfo.img_url).placeholder(R.mipmap.placeholder_category).into(dataBinding.imgLabel);
    }
}
