/*
 * Binds the video detail screen: a CoverVideoPlayer, title and stats labels, like, dislike, share
 * and more actions, and a list of further videos. All views are fetched once in the constructor.
 * Only inflate is offered, so an existing view has to be wrapped by calling the constructor.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.video.view.CoverVideoPlayer;

public class ActivityVideoDetailBinding extends BaseBinding {
    /**
     * The binding only holds this player reference and leaves all playback setup to the caller.
     */
    public final CoverVideoPlayer videoPlayer;
    public final TextView txtVideoTitle;
    public final TextView txtPlayCountAndUploadTime;
    public final TextView txtLike;
    public final TextView txtDislike;
    public final TextView txtShare;
    public final TextView txtMore;
    public final RecyclerView rvVideoList;

    public ActivityVideoDetailBinding(@NonNull View root) {
        super(root);
        videoPlayer = root.findViewById(R.id.video_player);
        txtVideoTitle = root.findViewById(R.id.txt_video_title);
        txtPlayCountAndUploadTime = root.findViewById(R.id.txt_play_count_and_upload_time);
        txtLike = root.findViewById(R.id.txt_like);
        txtDislike = root.findViewById(R.id.txt_dislike);
        txtShare = root.findViewById(R.id.txt_share);
        txtMore = root.findViewById(R.id.txt_more);
        rvVideoList = root.findViewById(R.id.rv_video_list);
    }

    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_video_detail, parent, attach);
    }
}
