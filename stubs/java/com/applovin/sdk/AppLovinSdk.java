// Stand-in for the AppLovin SDK with MAX mediation (not the real library): no ad service is
// reached. A load succeeds at once, a full-screen ad's show reports shown, completed and closed, a
// banner or native ad is a plain placeholder view showing "Ad". Only the members the app calls.
package com.applovin.sdk;

import android.content.Context;
import android.widget.Toast;

public class AppLovinSdk {
    private final Context context;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static AppLovinSdk getInstance(Context context) {
        // A new object per call, unlike the real SDK's one shared instance.
        return new AppLovinSdk(context);
    }

    /** The stand-in mediates no networks: it says so. */
    public void showMediationDebugger() {
        Toast.makeText(context, "AppLovin stand-in: no mediated networks", Toast.LENGTH_SHORT).show();
    }
}
