/*
 * A process-wide singleton that connects to the Play install referrer service, reads the referrer
 * string and posts it to the server. start opens a connection only when no client is held and the
 * reported flag in SpDataStoreUtils is still false. The flag is set only after the server answers,
 * so a failed post is tried again on a later start. end closes and drops the client, which lets
 * start connect again.
 */
package com.ralbetra.ay.thrid;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.qr.common.net.Url;
import com.qr.common.util.SpDataStoreUtils;

import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * Reads the Play install referrer once and reports it (Url.SYSTEM_INSTALL_REPORT).
 */
public class GoogleReferrerHelper {
    private static final String KEY_REFERRER_REPORTED = "KEY_REFERRER_REPORTED";
    private static final GoogleReferrerHelper INSTANCE = new GoogleReferrerHelper();
    /**
     * Non-null from start until end, and it also serves as the guard against opening a second
     * connection.
     */
    private InstallReferrerClient client;

    public static GoogleReferrerHelper getIns() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (client != null || SpDataStoreUtils.get().getBoolean(KEY_REFERRER_REPORTED, false)) {
            return;
        }
        client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // A null client covers end having run before the service answered. Any non-OK
                // code, such as the feature being unsupported, ends quietly with nothing reported.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK || client == null) {
                    return;
                }
                try {
                    ReferrerDetails details = client.getInstallReferrer();
                    report(details.getInstallReferrer());
                } catch (RemoteException e) {
                    // the store went away: tried again on the next start
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void report(String referrer) {
        RxHttp.postForm(Url.SYSTEM_INSTALL_REPORT)
                .add("referrer", referrer)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> SpDataStoreUtils.get().putBoolean(KEY_REFERRER_REPORTED, true), throwable -> {
                });
    }

    public void end() {
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }
}
