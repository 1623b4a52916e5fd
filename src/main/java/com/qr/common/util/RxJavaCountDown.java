/*
 * Runs a once-per-second countdown on the main thread, reports the seconds remaining to a
 * TimerCallBack, and calls onTimeFinish when the sequence ends. start subscribes and keeps the
 * Disposable so stop can cancel it; a cancelled countdown never reaches onTimeFinish.
 */
package com.qr.common.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时
 */
public class RxJavaCountDown {
    /**
     * 毫秒单位
     */
    public static final long M_SECOND = 1000L;
    /**
     * 默认时间 3秒
     */
    private static final long MAX_TIME = 3;
    /**
     * 到达最大时间 回调
     */
    private TimerCallBack callBack;
    /**
     * 间隔时间 单位为秒
     */
    private long intervalTime;
    /**
     * 当前倒计时 单位为秒
     */
    private long maxTime;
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

    public RxJavaCountDown(TimerCallBack callBack) {
        this(MAX_TIME, callBack);
    }

    public RxJavaCountDown(long maxTime, TimerCallBack callBack) {
        this.maxTime = maxTime;
        this.callBack = callBack;
    }

    /**
     * 开始
     */
    public void start() {
        // Ignores a second start while a countdown is still live; after stop, a new countdown
        // begins again from maxTime.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // intervalRange emits 1 to maxTime + 1, the first at once and then one per second. With
        // maxTime 3 that is 1, 2, 3, 4, so onTimer receives 3, 2, 1, 0, and onTimeFinish follows
        // the last tick, about 3 seconds after start.
        Observable
                .intervalRange(1, maxTime + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that start can detect a running countdown and stop can cancel
                        // it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (callBack != null) {
                            callBack.onTimer(maxTime + 1 - aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null) {
                            callBack.onTimeFinish();
                        }
                    }
                });
    }

    /**
     * 停止
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface TimerCallBack {
        /**
         * 计时回调
         */
        void onTimer(long remaining);

        /**
         * 计时完成回调
         */
        void onTimeFinish();
    }
}
