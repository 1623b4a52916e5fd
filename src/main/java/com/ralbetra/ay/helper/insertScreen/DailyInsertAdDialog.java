/*
 * Shows a full-height dialog that announces a daily coin amount and highlights that amount inside
 * the message. It offers an OK area, and a countdown label that works as a cancel control only
 * after the timer finishes. buildAndShow fills the fields through the setters before show, so
 * initView reads values that are already set. onStart stretches the window and starts the timer,
 * and onTimeFinish turns on the cancel tap. onDismiss stops and drops the timer and clears the
 * flag, so the next show starts a fresh five-second wait.
 */
package com.ralbetra.ay.helper.insertScreen;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.DialogDailyInsertAdBinding;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.RxJavaCountDown;

public class DailyInsertAdDialog extends BaseDialogDataBinding<DialogDailyInsertAdBinding> {

    private int maxDailyCoin;
    private String btnText;
    private String tips;

    private RxJavaCountDown countDown;

    /**
     * Gates the countdown label's tap. It stays false until the timer finishes and is set back to
     * false on dismiss.
     */
    private boolean isClick = false;

    public static void buildAndShow(FragmentActivity activity, String tips, int maxDailyCoin, String btnText, QrDialogListener listener) {
        // With a null or destroyed activity nothing is shown, and the listener is never called.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        DailyInsertAdDialog instance = new DailyInsertAdDialog();
        instance.setMaxDailyCoin(maxDailyCoin);
        instance.setBtnText(btnText);
        instance.setTips(tips);
        instance.setOutCancel(false);
        instance.setOutSide(false);
        instance.setDimAmount(0.85f);
        instance.setQrListener(listener);
        instance.show(activity.getSupportFragmentManager(), instance.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_daily_insert_ad;
    }

    @Override
    protected void initView() {
        super.initView();
        String maxDailyCoinStr = String.valueOf(maxDailyCoin);

        String contentTips;
        // Null or empty tips fall back to the localized format filled with the coin count. Custom
        // tips are used as given, except that each literal backslash-n pair becomes a real line
        // break.
        if (TextUtils.isEmpty(tips)) {
            contentTips = String.format(getString(R.string.dialog_daily_insert_content), maxDailyCoinStr);
        } else {
            contentTips = tips.replace("\\n", "\n");
        }

        // An empty btnText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(btnText)) {
            bindingView.txtBtnOk.setText(btnText);
        }

        SpannableString spannableString = new SpannableString(contentTips);
        // Only the first occurrence of the number's digits is styled. For example, with
        // maxDailyCoin 500 and the text "Earn up to 500 coins", startIndex is 11 and the span
        // covers 11 to 14.
        int startIndex = contentTips.indexOf(maxDailyCoinStr);
        if (startIndex >= 0) {
            // Size is 33 dip.
            spannableString.setSpan(new AbsoluteSizeSpan(33, true), startIndex, startIndex + maxDailyCoinStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDF00")), startIndex, startIndex + maxDailyCoinStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bindingView.txtDailyInsertContent.setText(spannableString);
        } else {
            // When the number does not appear in the text, as with custom tips that omit it, the
            // message is shown unstyled.
            bindingView.txtDailyInsertContent.setText(contentTips);
        }

        bindingView.txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown are ignored, so the dialog cannot be cancelled before
                // the timer ends.
                if (!isClick) {
                    return;
                }
                // The cancel callback runs before the dismiss. The listener is optional.
                if (qrListener != null) {
                    qrListener.cancel(DailyInsertAdDialog.this, v);
                }

                dismissAllowingStateLoss();
            }
        });
        bindingView.flDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrListener != null) {
                    qrListener.ok(DailyInsertAdDialog.this, v);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public DailyInsertAdDialog setMaxDailyCoin(int maxDailyCoin) {
        this.maxDailyCoin = maxDailyCoin;
        return this;
    }

    public DailyInsertAdDialog setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }

    public DailyInsertAdDialog setTips(String tips) {
        this.tips = tips;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is set to MATCH_PARENT only when both the dialog and the base class's window
        // exist.
        if (getDialog() != null && mWindow != null) {
            WindowManager.LayoutParams attributes = mWindow.getAttributes();
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(attributes);
        }
        // onStart can run again while the dialog is still showing. In that case the existing timer
        // is reused and start is called on it again.
        startCountDown();
    }

    private void startCountDown() {
        // The timer is built once per show. onDismiss sets it back to null, so the next show
        // builds a new one.
        if (countDown == null) {
            countDown = new RxJavaCountDown(5L, new RxJavaCountDown.TimerCallBack() {
                @Override
                public void onTimer(long second) {
                    // Each tick's value is shown with an "s" suffix; for example, 3 becomes "3s".
                    bindingView.txtCountDown.setText(second + "s");
                }

                @Override
                public void onTimeFinish() {
                    // When the host or the view is gone, the cancel tap is not enabled and the
                    // label is left unchanged.
                    if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()
                            || getContext() == null
                            || bindingView.getRoot() == null) {
                        return;
                    }
                    isClick = true;
                    bindingView.txtCountDown.setText(getString(R.string.dialog_daily_insert_cancel));
                }
            });
        }
        countDown.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping the timer prevents tick callbacks from writing to the views after the dialog is
        // dismissed.
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        isClick = false;
    }
}
