/*
 * Tracks play time with two fields, progress and startedAt, and one handler callback. start()
 * schedules fillBox for the time still missing, stop() cancels it and adds the elapsed stretch to
 * progress, and fillBox starts the count again for the next box. setPlaying(true) must come before
 * start(), or start() does nothing.
 */
package com.ralbetra.ay.helper.goldBox;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.ralbetra.ay.App;
import com.qr.common.util.SpDataStoreUtils;

/**
 * The gold box fills while a video plays: every BOX_TIME of play time fills one box, which is
 * posted on getBoxMutableLiveData (the number filled since the app started). The progress toward
 * the next box is kept across starts by saveProgress().
 */
public class GoldBoxUtils {
    private static final String SP_GOLD_BOX_PROGRESS = "SP_GOLD_BOX_PROGRESS";
    /**
     * Sixty seconds in milliseconds.
     */
    private static final long BOX_TIME = 60 * 1000;
    private static GoldBoxUtils instance;

    private final MutableLiveData<Integer> boxMutableLiveData = new MutableLiveData<>();
    /**
     * Kept in a field so that removeCallbacks in stop() receives the same Runnable that
     * postDelayed got; a new method reference would not match.
     */
    private final Runnable fillBox = this::fillBox;
    private boolean playing;
    private int boxCount;
    /**
     * Play time toward the next box before the running stretch, and when that stretch began
     * (uptime; 0 while the box is stopped).
     */
    private long progress;
    /**
     * start() also tests it to avoid posting fillBox twice.
     */
    private long startedAt;

    private GoldBoxUtils() {
        // Restored progress counts toward the first box: a saved 45000 ms makes the first box fill
        // after 15000 ms of play.
        progress = SpDataStoreUtils.get().getLong(SP_GOLD_BOX_PROGRESS, 0);
    }

    public static synchronized GoldBoxUtils getInstance() {
        if (instance == null) {
            instance = new GoldBoxUtils();
        }
        return instance;
    }

    public MutableLiveData<Integer> getBoxMutableLiveData() {
        return boxMutableLiveData;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Counts play time from now on, while a video plays.
     */
    public void start() {
        // A second start() while a stretch is running returns here, which keeps fillBox from being
        // queued twice.
        if (!playing || startedAt > 0) return;
        startedAt = SystemClock.uptimeMillis();
        App.getHandler().postDelayed(fillBox, BOX_TIME - progress);
    }

    public void stop() {
        if (startedAt == 0) return;
        App.getHandler().removeCallbacks(fillBox);
        // Example: with progress 10000, stopping 20000 ms after start gives 30000, and the next
        // start() posts fillBox after 30000 ms.
        progress += SystemClock.uptimeMillis() - startedAt;
        startedAt = 0;
    }

    public void saveProgress() {
        // The running stretch is counted without ending it, so saving while a video plays loses no
        // time.
        long now = startedAt > 0 ? SystemClock.uptimeMillis() - startedAt : 0;
        SpDataStoreUtils.get().putLong(SP_GOLD_BOX_PROGRESS, progress + now);
    }

    private void fillBox() {
        progress = 0;
        // The new stretch begins now with zero progress, so the next box needs the full BOX_TIME.
        startedAt = SystemClock.uptimeMillis();
        // setValue must run on the main thread, so the handler from App.getHandler must post
        // there.
        boxMutableLiveData.setValue(++boxCount);
        App.getHandler().postDelayed(fillBox, BOX_TIME);
    }
}
