/*
 * Base class for the web tests. Before each test it resets the app and the server state, keeps the
 * state and application in fields, and copies the server's config into SystemConfigUtils.config.
 * Pages are opened through WebActivity.go, and startNext builds the activity from the recorded
 * intent. The bridge and WebView are reached through the Robolectric shadow.
 */
package com.ralbetra.ay.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qr.common.util.GsonConvert;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigInfo;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.user.LoginBean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import standin.LaunchApi;
import standin.State;
import standin.User;

/**
 * Setup shared by the web area's tests: a fresh app and server state, a user on the device, and
 * the screens and dialogs the app opens.
 */
public abstract class WebTestBase {
    protected State state;
    protected Application app;

    @Before
    public void setUpWeb() {
        TestSupport.freshApp();
        // The state is read after freshApp, so the fields refer to the current server.
        state = TestSupport.server().state();
        state.reset();
        app = RuntimeEnvironment.getApplication();
        // The config is parsed from the server's config JSON, so the app sees the server's
        // settings without a launch request.
        SystemConfigUtils.config = GsonConvert.fromJson(state.config.toString(), SystemConfigInfo.class);
    }

    protected WebActivity openPage(String url) {
        // Under Robolectric, starting an activity only records the intent, and startNext builds
        // the screen from it.
        WebActivity.go(app, url, true);
        return startNext(WebActivity.class);
    }

    protected static ShadowWebView web(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    protected static AndroidInterface bridge(WebActivity activity) {
        // The bridge is the object registered under JS_NAME. The cast gives null if nothing is
        // registered under that name.
        return (AndroidInterface) web(activity).getJavascriptInterface(AndroidInterface.JS_NAME);
    }

    /** Runs what the main thread has due in the next ms milliseconds. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A user of the server, logged in on the device as the start screen leaves it. */
    protected User login(boolean guest) {
        User user = state.addUser();
        // Tests pick guest or registered. is_popup_new_gift is always set to 1 here.
        user.is_guest = guest ? 1 : 0;
        user.is_popup_new_gift = 1;
        UserInfoHelper.saveLoginBean(GsonConvert.fromJson(LaunchApi.loginJson(user, 0).toString(), LoginBean.class));
        return user;
    }

    /** Creates the screen the app asked to start last, which must be of the class. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        // Takes the next recorded intent and uses it up. If none was recorded, the component
        // lookup throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from that same intent, so its extras, such as the URL, reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Waits only for the fragment to be added, not for its view.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static void click(DialogFragment dialog, int id) {
        View view = dialog.requireView().findViewById(id);
        view.performClick();
        // The condition holds at once. The wait only gives the click's work its turn before the
        // caller checks the result.
        TestSupport.waitFor(() -> true);
    }
}
