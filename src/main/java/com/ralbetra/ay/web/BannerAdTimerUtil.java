/*
 * Runs a 90-second countdown in one-second ticks, which are ignored, and posts true to finish when
 * it ends. Once registered as a lifecycle observer, it pauses and resumes with its owner and stops
 * on destroy; without that registration those hooks never fire.
 */
package com.ralbetra.ay.web;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.orhanobut.logger.Logger;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

public class BannerAdTimerUtil implements LifecycleObserver {
    /**
     * 总时长
     */
    private final static long MILLISINFUTURE = 90 * 1000L;
    /**
     * 计时的间隔
     */
    private final static long COUNTDOWNINTERVAL = 1000L;
    private final CountDownTimerSupport mTimer;

    public MutableLiveData<Boolean> finish = new MutableLiveData<>();

    public BannerAdTimerUtil() {
        mTimer = new CountDownTimerSupport(MILLISINFUTURE,COUNTDOWNINTERVAL);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.d("CountDownTimerSupport onFinish");
                finish.postValue(true);

            }

            @Override
            public void onCancel() {
                Logger.d("CountDownTimerSupport onCancel");
            }
        });
    }

    /**
     * Does nothing while the timer runs; a finished timer is reset first so that it runs a full 90
     * seconds again.
     */
    public void startTime(){
        if (mTimer != null && !mTimer.isStart()) {
            if (mTimer.isFinish()) {
                mTimer.reset();
            }
            mTimer.start();
        }

    }

    /**
     * A timer that has already finished is left alone.
     */
    public void stopTime(){
        if (mTimer != null && !mTimer.isFinish()) {
            mTimer.stop();
        }
    }

    /**
     * Resets the timer and then hands over to startTime, which starts it unless it still reports
     * running.
     */
    public void reStartTime(){
        if (mTimer != null) {
            mTimer.reset();
            startTime();
        }
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (mTimer != null) {
            mTimer.resume();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void destroy(){
        if (mTimer != null) {
            mTimer.stop();
        }
    }
}
