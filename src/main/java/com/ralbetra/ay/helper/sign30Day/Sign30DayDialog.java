/*
 * Shows the 30-day check-in prompt as a dialog with a vertical banner of lines from the
 * sign30day_data string array. buildAndShow creates and shows the dialog, using the class's simple
 * name as the fragment tag. initView wires the banner and two buttons, and onDismiss destroys the
 * banner. Both buttons dismiss the dialog first and then log their own analytics event.
 */
package com.ralbetra.ay.helper.sign30Day;

import static androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.databinding.DialogSign30DayBinding;
import com.ralbetra.ay.module.wallet.sign.SignActivity;
import com.qr.common.appAnalyticsEvents.AnalyticsEventHelper;
import com.qr.common.ui.BaseDialogDataBinding;

import java.util.Arrays;

/**
 * 文件描述：30 日签到
 *
 */
public class Sign30DayDialog extends BaseDialogDataBinding<DialogSign30DayBinding> {
    public static void buildAndShow(FragmentActivity activity) {

        Sign30DayDialog dialog = new Sign30DayDialog();
        dialog.setOutCancel(false);
        dialog.setOutSide(false);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The banner is destroyed on every dismissal, whichever button or path closed the dialog.
        bindingView.banner.destroy();

    }

    @Override
    protected void initView() {
        super.initView();
        // Swiping is turned off, so the user can't move the banner by hand.
        bindingView.banner.setUserInputEnabled(false);
        bindingView.banner.setAdapter(new Sign30DayAdapter(Arrays.asList(getResources().getStringArray(R.array.sign30day_data)))).setOrientation(ORIENTATION_VERTICAL);
        bindingView.imgClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            AnalyticsEventHelper.logEvent("base_click_home_checkin_close");
        });

        bindingView.imgSign.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Guests are not sent to the sign page, but the dialog still closes and the event is
            // still logged for them.
            if (!UserInfoHelper.isGuestLogin(v.getContext())) {
                SignActivity.go(v.getContext());
            }
            AnalyticsEventHelper.logEvent("base_click_home_checkin_popups");
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_sign_30_day;
    }
}
