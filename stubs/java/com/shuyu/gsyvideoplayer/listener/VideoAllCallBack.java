// Stand-in for GSYVideoPlayer's VideoAllCallBack (the player is not rebuilt): what a player tells
// about its playback. url is the played address; objects carries nothing here.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    /** Played to the end. */
    void onAutoComplete(String url, Object... objects);

    /** Stopped before the end (released, or another player took over). */
    void onComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    /** Paused by a tap on the start button. */
    void onClickStop(String url, Object... objects);

    /** Resumed by a tap on the start button. */
    void onClickResume(String url, Object... objects);
}
