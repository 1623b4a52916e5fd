/*
 * Fires TimerCallBack.onTimer repeatedly. An interval stream ticks every intervalTime seconds on
 * the main thread, recordTime counts the ticks, and every callTime ticks the callback runs and the
 * count restarts. isRunning and the stored Disposable together keep start from opening a second
 * stream; stop cancels the stream but keeps the count, while reset disposes the stream and zeroes
 * the count.
 */
package com.qr.common.util;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 定时器
 */
public class RxJavaTimer {
    /**
     * 秒单位
     */
    public static final long M_SECOND = 1L;
    /**
     * 默认 调用时间 1分钟
     */
    private static final long DEFAULT_CALL_TIME = 60L;
    /**
     * 是否运行
     */
    private boolean isRunning = false;
    /**
     * 到达最大时间 回调
     */
    private TimerCallBack callBack;
    /**
     * 间隔时间 单位：秒
     */
    private long intervalTime;
    /**
     * 调用次数
     */
    private long callTime;
    /**
     * 界面内启动之和停止的时候 需要用到
     */
    private Disposable disposable;
    /**
     * 记录 间隔调用的次数
     */
    private long recordTime;

    /**
     * @param intervalTime 间隔时间
     * @param callTime     调用次数
     * @param callBack     达到调用次数的回调
     */
    public RxJavaTimer(long intervalTime, long callTime, TimerCallBack callBack) {
        this.intervalTime = intervalTime;
        this.callTime = callTime;
        this.callBack = callBack;
    }

    /**
     * 默认 1s的间隔时间
     *
     * @param callBack 回调
     */
    public RxJavaTimer(TimerCallBack callBack) {
        // With the defaults the callback runs every 60 ticks of 1 second, so once a minute.
        this(M_SECOND, DEFAULT_CALL_TIME, callBack);
    }

    public RxJavaTimer(long callTime, TimerCallBack callBack) {
        this(M_SECOND, callTime, callBack);
    }

    /**
     * 获取启动状态
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 设置启动状态
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * 开始
     */
    public void start() {
        if (isRunning) {
            return;
        }
        setRunning(true);
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        // interval waits intervalTime seconds before its first tick, so the first callback comes
        // after intervalTime × callTime seconds, and each later one after the same span; for
        // example, 2 × 30 gives 60 seconds.
        disposable = Observable
                .interval(intervalTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    recordTime += M_SECOND;
                    // M_SECOND is 1, so this compares the tick count with callTime; a callTime of
                    // 0 or less makes the callback run on every tick.
                    if (recordTime >= callTime / M_SECOND) {
                        recordTime = 0;
                        if (callBack != null) {
                            callBack.onTimer();
                        }
                    }
                }, e -> {
                    Log.e("TAG", "计时器报错了 ：" + e.getLocalizedMessage());
                });
    }

    /**
     * 停止(只是停止了时间，不会清空计时)
     */
    public void stop() {
        // recordTime is kept, so a later start continues the partial count; the disposed stream
        // fails the live check in start, so start then creates a new stream.
        setRunning(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears the count only when a stream exists; start() then counts again from zero.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            recordTime = 0;
            setRunning(false);
        }
    }

    public interface TimerCallBack {
        /**
         * 计时回调
         */
        void onTimer();
    }
}
