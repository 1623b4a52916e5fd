/*
 * Shows a rating prompt whose three buttons only forward to a QrDialogListener. The one-argument
 * show decides whether the prompt may appear, using review mode, a stored "never again" flag and a
 * stored close count. It then supplies a listener that writes those stored values. Liking or
 * disliking sets the flag and opens the app store or the customer center. Closing only adds one to
 * the count, so the prompt stops after three closes.
 */
package com.ralbetra.ay.module.wallet.sign;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralbetra.ay.R;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.databinding.DialogPraiseBinding;
import com.ralbetra.ay.module.mine.settings.CustomerCenterActivity;
import com.ralbetra.ay.utils.SystemUtils;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.ui.BaseDialogDataBinding;
import com.qr.common.util.ActivityUtils;
import com.qr.common.util.OnClickUtils;
import com.qr.common.util.SpDataStoreUtils;

/**
 * 好评弹窗
 *
 */
public class PraiseDialog extends BaseDialogDataBinding<DialogPraiseBinding> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ok and other buttons do not dismiss the dialog themselves, so each listener must
        // call dismiss, as the one built in show(AppCompatActivity) does.
        bindingView.tvOk.setOnClickListener(v -> {
            if (qrListener != null) {
                qrListener.ok(this, v);
            }
        });
        bindingView.tvCancel.setOnClickListener(v -> {
            if (qrListener != null) {
                qrListener.other(this, v);
            }
        });
        bindingView.imgCancel.setOnClickListener(v -> {
            // The close icon dismisses before calling back, so cancel listeners only need to
            // record the close.
            dismissAllowingStateLoss();
            if (qrListener != null) {
                qrListener.cancel(this, v);
            }
        });
    }

    public static void show(AppCompatActivity context, QrDialogListener listener) {
        // When OnClickUtils reports a fast click, the call returns without creating a dialog, so
        // repeated taps cannot stack several prompts.
        if (OnClickUtils.isFastClick()) {
            return;
        }
        PraiseDialog dialog = new PraiseDialog();
        dialog.setQrListener(listener);
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(context.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_praise;
    }

    /**
     * Keys of the two persisted values that every later call to show(AppCompatActivity) checks
     * before displaying.
     */
    private static final String SP_FOREVER = "praisedialog_sp_forever";
    private static final String SP_NUM = "praisedialog_sp_num";

    public static void show(AppCompatActivity context) {
        // 判断是否是审核模式
        if (SystemConfigUtils.isReviewModeSimple()) {
            return;
        }
        //评价过或者点差评去提交意见，都不再弹窗
        if (SpDataStoreUtils.get().getBoolean(SP_FOREVER, false)) {
            return;
        }
        //弹窗次数达到3次就不再弹窗
        if (SpDataStoreUtils.get().getInt(SP_NUM, 0) >= 3) {
            return;
        }

        PraiseDialog.show(context, new QrDialogListener() {
            @Override
            public void ok(DialogFragment fragment, View v) {
                fragment.dismissAllowingStateLoss();
                SpDataStoreUtils.get().putBoolean(SP_FOREVER, true);

                // 跳转应用商店
                SystemUtils.goMarket(v.getContext());

                AnalyticsEventHelper.logEvent("base_click_review_like");
            }

            @Override
            public void other(DialogFragment fragment, View v) {
                fragment.dismissAllowingStateLoss();
                SpDataStoreUtils.get().putBoolean(SP_FOREVER, true);
                ActivityUtils.startActivity(v.getContext(), CustomerCenterActivity.class);

                AnalyticsEventHelper.logEvent("base_click_review_dislike");
            }

            @Override
            public void cancel(DialogFragment fragment, View v) {
                // This is a read-then-write increment, for example 2 becomes 3. Liking or
                // disliking never touches the count.
                SpDataStoreUtils.get().putInt(SP_NUM, SpDataStoreUtils.get().getInt(SP_NUM, 0) + 1);

                AnalyticsEventHelper.logEvent("base_click_review_close");
            }
        });
    }
}
