/*
 * Builds one tag view for each video category shown in a flow layout: a new plain text view
 * reading the title after a hash sign, in a fixed color at size 12, created on every call without
 * reuse.
 */
package com.ralbetra.ay.module.home.videoDetail;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralbetra.ay.module.home.videoMore.VideoCateInfo;
import com.ralbetra.ay.view.flowlayout.FlowLayout;
import com.ralbetra.ay.view.flowlayout.TagAdapter;

import java.util.List;

public class TagVideoAdapter extends TagAdapter<VideoCateInfo> {
    public TagVideoAdapter(List<VideoCateInfo> pDatas) {
        super(pDatas);
    }

    @Override
    public View getView(FlowLayout pFlowLayout, int position, VideoCateInfo pVideoCateInfo) {
        final TextView view = new TextView(pFlowLayout.getContext());
        view.setText("#"+pVideoCateInfo.title);
        view.setTextColor(Color.parseColor("#FF3FAD"));
        view.setTextSize(12);
        return view;
    }
}
