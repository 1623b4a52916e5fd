/*
 * freshUser resets the app, the cached database and the server state, in that order, then signs in
 * a new server user and writes pageNum and review mode into the shared static config. watchUrl and
 * nextStarted read from the same server and the Robolectric application afterwards.
 */
package com.ralbetra.ay.video;

import static com.ralbetra.ay.TestSupport.forget;
import static com.ralbetra.ay.TestSupport.freshApp;
import static com.ralbetra.ay.TestSupport.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.database.AppDatabase;
import com.ralbetra.ay.module.user.LoginBean;

import org.robolectric.RuntimeEnvironment;

import standin.LaunchApi;
import standin.User;

/**
 * Set-up shared by the video tests: a fresh app and server, a signed-in guest, and an ad row
 * every pageNum videos (not in review mode).
 */
final class VideoTests {
    private VideoTests() {
    }

    static User freshUser(int pageNum) {
        freshApp();
        // Clears the cached database instance, so each test's rows start from an empty database
        // and the row counts in the tests hold.
        forget(AppDatabase.class, "INSTANCE");
        server().state().reset();
        User user = server().state().addUser();
        // The server's login reply for this user is parsed and saved as the device's login.
        UserInfoHelper.saveLoginBean(new Gson().fromJson(LaunchApi.loginJson(user, 0), LoginBean.class));
        // These values go on the static config, so every later call in the test sees them.
        SystemConfigUtils.config.pageNum = pageNum;
        SystemConfigUtils.config.isReview = 0;
        return user;
    }

    static String watchUrl(String youtubeId) {
        // baseUrl is joined directly to the path, so it has to end in a slash.
        return server().state().baseUrl + "watch?v=" + youtubeId;
    }

    /** The activity that was asked to start last, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
