// Stand-in for the AppLovin SDK with MAX mediation (not the real library): see AppLovinSdk. This helper
// is the stand-in's own (the real SDK has no such class): it runs callbacks on the main thread and
// makes the placeholder view.
package com.applovin.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final MaxAd AD = new MaxAd() {
    };

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinHeight(100);
        return view;
    }
}
