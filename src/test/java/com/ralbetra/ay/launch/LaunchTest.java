/*
 * Robolectric tests for app start and the main screen. Each test starts a fresh app with a reset
 * server state. StartActivity is launched from the package's launcher intent and signs in as a
 * guest before it starts MainActivity, and the tests cover both that path and the retry offered
 * after a refused login. Tab switching through LiveEventBus and the app-open ad after a return
 * from the background are checked on MainActivity.
 */
package com.ralbetra.ay.launch;

import static com.ralbetra.ay.TestSupport.freshApp;
import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.net.Url;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.dialog.GuestRetryDialog;
import com.ralbetra.ay.module.launch.StartActivity;
import com.ralbetra.ay.module.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        freshApp();
        server().state().reset();
    }

    /**
     * Launches StartActivity and returns the activity; launchController is for tests that must
     * later drive its lifecycle.
     */
    static StartActivity launch() {
        return launchController().get();
    }

    static ActivityController<StartActivity> launchController() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest gives the package no launcher intent, since StartActivity is
        // built from that intent.
        assertNotNull(launcher);
        return Robolectric.buildActivity(StartActivity.class, launcher).setup();
    }

    static Intent nextActivity(StartActivity start) {
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it, so each started activity is returned once.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void launchLogsInAsAGuestAndOpensMain() {
        StartActivity start = launch();
        Intent next = nextActivity(start);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        User guest = server().state().userByToken(UserInfoHelper.getAuthToken());
        assertNotNull(guest);
        // The server holds the user for the stored auth token, and that user is marked as a guest
        // with is_guest set to 1.
        assertEquals(1, guest.is_guest);
        assertTrue(start.isFinishing());
    }

    @Test
    public void aRefusedLoginOffersARetryThatLogsIn() {
        server().state().failLogins = true;
        StartActivity start = launch();
        waitFor(() -> start.getSupportFragmentManager().findFragmentByTag("GuestRetryDialog") != null);

        // Logins are allowed again before the retry click; the order matters, since clicking first
        // would fail again.
        server().state().failLogins = false;
        GuestRetryDialog dialog = (GuestRetryDialog) start.getSupportFragmentManager().findFragmentByTag("GuestRetryDialog");
        dialog.getDialog().findViewById(com.ralbetra.ay.R.id.txt_retry).performClick();

        assertEquals(MainActivity.class.getName(), nextActivity(start).getComponent().getClassName());
        assertTrue(UserInfoHelper.isLogin());
    }

    @Test
    public void changeTabShowsThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda record the tab index, because a captured local must
        // be effectively final.
        Integer[] clicked = new Integer[1];
        LiveEventBus.get("CLICK_MAIN_TAB", Integer.class).observeForever(i -> clicked[0] = i);

        // The observer is registered before CHANGE_TAB is posted, so the CLICK_MAIN_TAB event that
        // MainActivity sends in response is caught.
        LiveEventBus.get("CHANGE_TAB").post(2);
        waitFor(() -> MainActivity.currentId == 2);

        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        assertTrue(mine instanceof MineFragment);
        assertTrue(mine.isVisible());
        assertEquals(Integer.valueOf(2), clicked[0]);
    }

    @Test
    public void backFromTheDesktopTheAppOpenAdShowsWhenHotAdIsOn() {
        // hot_ad is set on the server before launch, and the test waits until the client config
        // reads 1.
        server().state().config.addProperty("hot_ad", 1);
        ActivityController<StartActivity> start = launchController();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextActivity(start.get())).setup();
        start.pause().stop().destroy();
        waitFor(() -> SystemConfigUtils.config.hotAd == 1);

        // Pausing and stopping, then restarting and resuming, plays out a trip to the desktop and
        // back on MainActivity.
        main.pause().stop();
        main.restart().resume();
        // the launch's ad was before the guest's login: this one is the guest's
        User guest = server().state().userByToken(UserInfoHelper.getAuthToken());
        // The request path is matched with endsWith against Url.REPORT_AD, and the user is
        // compared by reference with the guest from the current token.
        waitFor(() -> server().state().requests().stream().anyMatch(r -> Url.REPORT_AD.endsWith(r.path)
                && "APP_OPEN_SCREEN".equals(r.params.get("ad_key")) && r.user == guest));
        // hot_ad is turned off on both the server and the client config, since the client value
        // lives in a static field.
        server().state().config.addProperty("hot_ad", 0);
        SystemConfigUtils.config.hotAd = 0;
    }
}
