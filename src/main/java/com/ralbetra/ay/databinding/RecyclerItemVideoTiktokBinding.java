/*
 * Holds the views of one page of the vertical video list: the CoverVideoPlayer, a sound toggle
 * icon, the author image, the title, one text for play count and upload time, and root_container.
 * inflate is the only factory.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.video.view.CoverVideoPlayer;

public class RecyclerItemVideoTiktokBinding extends BaseBinding {
    public final CoverVideoPlayer videoPlayer;
    public final ImageView imgControlSound;
    public final ImageView imgVideoAuthor;
    public final TextView txtVideoTitle;
    public final TextView txtPlayCountAndUploadTime;
    /**
     * findViewById also matches root itself, so rootContainer is the page root only if the layout
     * puts root_container on it.
     */
    public final View rootContainer;

    public RecyclerItemVideoTiktokBinding(@NonNull View root) {
        super(root);
        videoPlayer = root.findViewById(R.id.video_player);
        imgControlSound = root.findViewById(R.id.img_control_sound);
        imgVideoAuthor = root.findViewById(R.id.img_video_author);
        txtVideoTitle = root.findViewById(R.id.txt_video_title);
        txtPlayCountAndUploadTime = root.findViewById(R.id.txt_play_count_and_upload_time);
        rootContainer = root.findViewById(R.id.root_container);
    }

    /**
     * ViewPager2 lays its pages out with a RecyclerView, so pages made for it need attach false.
     */
    public static RecyclerItemVideoTiktokBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.recycler_item_video_tiktok, parent, attach);
    }
}
