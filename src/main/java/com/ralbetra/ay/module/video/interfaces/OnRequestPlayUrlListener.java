package com.ralbetra.ay.module.video.interfaces;

import androidx.annotation.NonNull;

public interface OnRequestPlayUrlListener {
    /**
     * youtubeId is declared non-null; videoUrl carries no nullness annotation.
     */
    void onRequestPlayUrl(int position, int id, @NonNull String youtubeId, String videoUrl);
}
