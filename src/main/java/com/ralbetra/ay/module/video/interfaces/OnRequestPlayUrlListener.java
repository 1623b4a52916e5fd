package com.ralbetra.ay.module.video.interfaces;

import androidx.annotation.NonNull;

public interface OnRequestPlayUrlListener {
    /**
     * playUrl is declared non-null; youtubeId carries no nullness annotation.
     */
    void onRequestPlayUrl(int cash, int surplusNum, @NonNull String playUrl, String youtubeId);
}
