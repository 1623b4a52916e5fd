/*
 * Runs AdPoolLoader with a format that reads the held container at each attempt and, for template
 * 4, picks the help layout of the entry's network.
 */
package com.qr.common.ad.advertisers.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.qr.common.R;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;

/**
 * Native ad of an ad key from the ad pool, in a template, into the held container (if it is still
 * there when the ad loads). Template 4 is the reward dialogs' "help" frame, each network's own; the
 * other templates (3, 6) show the network's plain native ad.
 */
public class AdNativeCustomProxy {

    public static void loadNativeCustom(Activity activity, AdLoadUtil.AdHoldView adHoldView, int template, String adKey, QxADListener listener) {
        AdPoolLoader.load(activity, adKey, null, listener, (advertise, item, l) -> {
            // The container is read as each entry is tried, not when loading starts. Once it is
            // gone, every remaining entry fails the same way, so the caller finally gets this
            // message.
            ViewGroup container = adHoldView.reference.get();
            if (container == null) {
                l.onError("ad container is gone");
                return;
            }
            // Example: template 4 with winner 5 uses dialog_native_xxl_help_google; template 3 or
            // 6 gives 0 and the plain loadNative.
            int layoutRes = template == 4 ? helpLayout(item.winner) : 0;
            if (layoutRes == 0) {
                advertise.loadNative(container, l);
            } else {
                advertise.loadNative(container, layoutRes, l);
            }
        });
    }

    /**
     * Its cases match AdPoolLoader's network switch. A network added there needs its layout here,
     * or template 4 falls back to the plain native ad.
     */
    private static int helpLayout(int winner) {
        switch (winner) {
            case 1:
                return R.layout.dialog_native_xxl_help_facebook;
            case 2:
            case 5:
                return R.layout.dialog_native_xxl_help_google;
            case 4:
                return R.layout.dialog_native_xxl_help_csj;
            case 8:
                return R.layout.dialog_native_xxl_help_mintegral;
            case 9:
                return R.layout.dialog_native_xxl_help_lovin;
            default:
                return 0;
        }
    }
}
