/*
 * Opens the wallet. Inside MainActivity it posts tab 1 on CHANGE_TAB unless the click came too
 * fast; anywhere else it starts WalletActivity.
 */
package com.ralbetra.ay.module.wallet;

import android.content.Context;

import com.ralbetra.ay.module.MainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.util.OnClickUtils;

public class WalletOpenUtil {

    public static void open(Context context) {
        if (context instanceof MainActivity) {
            if (OnClickUtils.isFastClick()) return;
            LiveEventBus.get("CHANGE_TAB").post(1);
        } else {
            WalletActivity.go(context);
        }
    }

}
