// Replacement for the CountDownTimerSupport library (in.xiandan.countdowntimer), written from the
// app's calls: see CountDownTimerSupport.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
