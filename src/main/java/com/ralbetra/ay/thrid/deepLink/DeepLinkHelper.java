/*
 * Turns the Firebase dynamic link in a launch intent into a single callback: onSuccess with the
 * link Uri, or onFail with code -1 and a message.
 */
package com.ralbetra.ay.thrid.deepLink;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.qr.common.interfaces.OnResultListener;

/**
 * Reads the Firebase dynamic link that opened the app.
 */
public class DeepLinkHelper {

    public static void loadFirebaseDynamicLinks(FragmentActivity activity, Intent intent, OnResultListener<Uri> listener) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activity, data -> {
                    // data is null when the intent carried no dynamic link. Both that case and a
                    // result without a link report failure as "no dynamic link".
                    Uri link = data == null ? null : data.getLink();
                    if (link != null) {
                        listener.onSuccess(link);
                    } else {
                        listener.onFail(-1, "no dynamic link");
                    }
                })
                .addOnFailureListener(activity, e -> listener.onFail(-1, e.getMessage()));
    }
}
