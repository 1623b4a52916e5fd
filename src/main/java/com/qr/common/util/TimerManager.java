/*
 * Holds one RxJavaTimer for its owner and passes start, stop and reset calls on to it.
 */
package com.qr.common.util;

/**
 * Watch-time timer of the video lists: calls back once a minute of play time, counting only
 * while started; stop() keeps the count, reset() clears it.
 */
public class TimerManager {
    private final RxJavaTimer timer;

    public TimerManager(RxJavaTimer.TimerCallBack callBack) {
        timer = new RxJavaTimer(callBack);
    }

    public void start() {
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    public void reset() {
        // The timer is always stopped before its count is cleared.
        timer.stop();
        timer.reset();
    }
}
