// Stand-in for GSYVideoPlayer's GSYVideoManager (the player is not rebuilt, nothing is decoded):
// the one player that plays at a time, its mute switch, and pause/resume/release of it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        // Only stored in this stub; GSYVideoPlayer's manager also mutes the media it plays.
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /**
     * The player that plays now (or is paused), or null.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return current;
    }

    /**
     * Called by a player that starts: the one that played before is stopped.
     */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public static void onPause() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    /**
     * @param seek ignored: a paused player goes on from where it stopped
     */
    public static void onResume(boolean seek) {
        if (INSTANCE.current != null) INSTANCE.current.onVideoResume();
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) player.release();
    }
}
