/*
 * Adds a cover image as the first child and a duration label at the bottom end of the player.
 * setStateAndUi hides both while the video is playing or paused and shows them in every other
 * state. Glide loads the cover, and callers set what a tap on it does.
 */
package com.ralbetra.ay.module.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player with a cover image (shown until the video plays, tap opens the video's page) and the
 * video's duration in the corner.
 */
public class CoverVideoPlayer extends StandardGSYVideoPlayer {
    private final ImageView thumbImage;
    private final TextView txtVideoDuration;
    /**
     * Whether a short loss of audio focus pauses the video. The player takes no audio focus here.
     */
    private boolean pauseOnLossTransientAudio = true;

    public CoverVideoPlayer(Context context) {
        this(context, null);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImage = new ImageView(getContext());
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 makes the cover the first child drawn, so the player's other children draw over
        // it.
        addView(thumbImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        txtVideoDuration = new TextView(getContext());
        txtVideoDuration.setTextColor(Color.WHITE);
        // The padding is in raw pixels, not dp.
        txtVideoDuration.setPadding(12, 6, 12, 6);
        addView(txtVideoDuration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Every state other than playing and pause, such as idle, buffering, complete and error,
        // shows the cover and the duration.
        boolean showCover = state != CURRENT_STATE_PLAYING && state != CURRENT_STATE_PAUSE;
        thumbImage.setVisibility(showCover ? View.VISIBLE : View.GONE);
        txtVideoDuration.setVisibility(showCover ? View.VISIBLE : View.GONE);
    }

    public void setTxtVideoDurationText(String text) {
        txtVideoDuration.setText(text);
    }

    public void loadCoverImage(String url, int placeholderRes) {
        Glide.with(getContext()).load(url).placeholder(placeholderRes).into(thumbImage);
    }

    public void setOnThumbImageClickListener(View.OnClickListener listener) {
        thumbImage.setOnClickListener(listener);
    }

    public void setOnLossTransientAudio(boolean pause) {
        pauseOnLossTransientAudio = pause;
    }

    /**
     * What a tap on the start button does.
     */
    public void clickStart() {
        // Makes the superclass's protected clickStartIcon callable from outside the player.
        clickStartIcon();
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
    }
}
