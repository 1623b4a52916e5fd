// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not rebuilt: no decoder, no picture): a
// view with start, back, fullscreen and title controls that keeps a player's state. Starting an
// address makes it the manager's one current player and reports prepared on the next main-loop
// turn; from then the play position counts real time. It reports the end (onAutoCompletion) when
// its caller says so, as no media runs out here.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView startButton;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    private String url;
    private VideoAllCallBack videoAllCallBack;
    private int currentState = CURRENT_STATE_NORMAL;
    /** Play time before the last resume, and when that resume was (uptime). */
    private long playedMs;
    private long resumedAt;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        startButton = new TextView(context);
        startButton.setText("Play");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x99000000);
        startButton.setPadding(24, 12, 24, 12);
        startButton.setOnClickListener(v -> clickStartIcon());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * A new address for this player; if it was playing another one, that one stops.
     */
    public void setUp(String url) {
        if (GSYVideoManager.instance().getCurrentPlayer() == this && !TextUtils.equals(url, this.url)) {
            GSYVideoManager.releaseAllVideos();
        }
        this.url = url;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * The player that shows the video (no fullscreen copy here: this one).
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (videoAllCallBack != null) videoAllCallBack.onPlayError(url);
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        playedMs = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        handler.post(this::onPrepared);
    }

    private void onPrepared() {
        if (currentState != CURRENT_STATE_PREPAREING) return;
        resumedAt = SystemClock.uptimeMillis();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) videoAllCallBack.onPrepared(url);
    }

    /**
     * The video has played to its end.
     */
    public void onAutoCompletion() {
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) return;
        playedMs = 0;
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url);
    }

    /**
     * The start button: start, pause (reported as a stop) or resume.
     */
    protected void clickStartIcon() {
        if (currentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (videoAllCallBack != null) videoAllCallBack.onClickStop(url);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (videoAllCallBack != null) videoAllCallBack.onClickResume(url);
        } else if (currentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (currentState != CURRENT_STATE_PLAYING) return;
        playedMs += SystemClock.uptimeMillis() - resumedAt;
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (currentState != CURRENT_STATE_PAUSE) return;
        resumedAt = SystemClock.uptimeMillis();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /**
     * Back to the start; a player that was started reports that it stopped.
     */
    public void release() {
        boolean started = currentState == CURRENT_STATE_PREPAREING || currentState == CURRENT_STATE_PLAYING
                || currentState == CURRENT_STATE_PAUSE;
        playedMs = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (started && videoAllCallBack != null) videoAllCallBack.onComplete(url);
    }

    /**
     * Milliseconds played since the start.
     */
    public long getCurrentPositionWhenPlaying() {
        if (currentState == CURRENT_STATE_PLAYING) return playedMs + SystemClock.uptimeMillis() - resumedAt;
        return currentState == CURRENT_STATE_PAUSE ? playedMs : 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    protected void setStateAndUi(int state) {
        currentState = state;
        startButton.setText(state == CURRENT_STATE_PLAYING ? "Pause" : state == CURRENT_STATE_ERROR ? "Retry" : "Play");
        startButton.setVisibility(state == CURRENT_STATE_PREPAREING ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows that the video is loading.
     */
    protected void changeUiToPlayingBufferingShow() {
        // In this stub only the start button's label changes; the real player shows its loading
        // indicator and hides the start button.
        startButton.setText("Loading");
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
