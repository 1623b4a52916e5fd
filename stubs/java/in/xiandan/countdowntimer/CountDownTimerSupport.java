// Replacement for the CountDownTimerSupport library (in.xiandan.countdowntimer), written from the
// app's calls: a countdown on the main thread's Handler that can be paused, resumed, stopped and
// reset. onTick comes every interval with the time left, then onFinish; stop() gives onCancel.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimerSupport {
    private enum State { IDLE, RUNNING, PAUSED, FINISHED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long countDownInterval;
    private OnCountDownTimerListener listener;
    private State state = State.IDLE;
    private long millisLeft;
    /** SystemClock.elapsedRealtime() at which the count reaches 0 while running. */
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisLeft = endTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                millisLeft = 0;
                state = State.FINISHED;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(millisLeft);
            }
            handler.postDelayed(this, Math.min(countDownInterval, millisLeft));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Runs from the time left (all of it after reset); does nothing while running or finished. */
    public void start() {
        if (state == State.RUNNING || state == State.FINISHED) {
            return;
        }
        state = State.RUNNING;
        endTime = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    public void pause() {
        if (state == State.RUNNING) {
            handler.removeCallbacks(tick);
            millisLeft = Math.max(0, endTime - SystemClock.elapsedRealtime());
            state = State.PAUSED;
        }
    }

    public void resume() {
        if (state == State.PAUSED) {
            start();
        }
    }

    /** Ends the count early: onCancel. */
    public void stop() {
        handler.removeCallbacks(tick);
        state = State.FINISHED;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Back to the full time, not running. */
    public void reset() {
        handler.removeCallbacks(tick);
        millisLeft = millisInFuture;
        state = State.IDLE;
    }

    public boolean isStart() {
        return state == State.RUNNING;
    }

    public boolean isFinish() {
        return state == State.FINISHED;
    }
}
