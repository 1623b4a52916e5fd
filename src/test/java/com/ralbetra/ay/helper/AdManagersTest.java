/*
 * Tests of the ad managers, run in the activity that AdTestBase provides together with state,
 * login, coins and record. They cover the app-open ad on launch, the daily plaque of the sign page
 * paying after its ad, a refused daily plaque reporting an error code, a rewards plaque paying,
 * the forced plaque showing every second time, the sick ad showing only on the interval's call and
 * the banner timer counting only resumed time. The managers are singletons, so each test sets the
 * config or server limits it needs before calling them.
 */
package com.ralbetra.ay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.qr.common.ad.AdTestBase;
import com.ralbetra.ay.App;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.forcedPlaque.ForcedPlaqueManager;
import com.ralbetra.ay.helper.insertScreen.AppInsertScreenManager;
import com.ralbetra.ay.helper.insertScreen.DailyInsertAdPage;
import com.ralbetra.ay.module.wallet.entity.RewardBean;
import com.ralbetra.ay.utils.AppOpenManager;
import com.ralbetra.ay.utils.SickAdUtil;
import com.ralbetra.ay.web.BannerAdTimerUtil;
import com.qr.common.ad.AdUnitTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest extends AdTestBase {
    /**
     * A singleton, so its state is shared with every other caller.
     */
    private final AppInsertScreenManager insertScreen = AppInsertScreenManager.getInstance();

    @Test
    public void launchShowsTheAppOpenAdThenLetsTheLaunchScreenGo() {
        // Turns the app-open ad on in the loaded config.
        SystemConfigUtils.config.adOpenScreen = 1;
        List<Integer> events = new ArrayList<>();
        // observeForever needs no lifecycle owner; the null first in the expected list is the
        // value the LiveData holds when observed.
        App.getAppOpenManager().adCallbackEvent.observeForever(events::add);
        // Set only while the launch activity is built and cleared right after, so later code sees
        // the usual value.
        AppOpenManager.immediately = true;
        Robolectric.buildActivity(AdUnitTestActivity.class).setup();
        AppOpenManager.immediately = false;
        TestSupport.waitFor(() -> events.contains(AppOpenManager.AD_CLOSED));
        assertEquals(Arrays.asList(null, AppOpenManager.AD_SHOWED, AppOpenManager.AD_CLOSED), events);
    }

    @Test
    public void dailyPlaqueOfTheSignPagePaysAfterItsAd() {
        User user = login();
        insertScreen.doGetPlaqueConfig();
        TestSupport.waitFor(insertScreen::isSignOpenTask);
        // The spacing is read from the plaque config fetched above.
        assertEquals(3, insertScreen.videoDetailSpace());

        insertScreen.requestDailyShow(DailyInsertAdPage.Page_Sign);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DailyInsertAdDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DailyInsertAdDialog");
        dialog.requireView().findViewById(R.id.fl_dialog_ok).performClick();
        // Pressing ok plays the ad and then credits 200 coins, shown in the balance and in a
        // toast.
        TestSupport.waitFor(() -> "200".equals(coins(user)));
        TestSupport.waitFor(() -> "+200 coins".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedDailyPlaqueGivesItsErrorCode() {
        login();
        // A daily maximum of zero, set before the config is fetched, makes the server refuse the
        // daily plaque.
        state.ads.plaqueConfig.getAsJsonObject("daily_reward").addProperty("max", 0);
        insertScreen.doGetPlaqueConfig();
        TestSupport.waitFor(insertScreen::isSignOpenTask);
        List<Integer> codes = new ArrayList<>();
        // Observed with the activity as owner, so codes arrive while it is active; exactly one
        // code, 4103, is expected.
        insertScreen.getErrorCodeLiveData().observe(activity, codes::add);

        insertScreen.requestDailyShow(DailyInsertAdPage.Page_Sign);
        TestSupport.waitFor(() -> !codes.isEmpty());
        assertEquals(Arrays.asList(4103), codes);
    }

    @Test
    public void aRewardsPlaquePaysAndTheForcedPlaqueShowsEverySecondTime() {
        User user = login();
        RewardBean reward = new RewardBean();
        reward.is_plaque = 1;
        reward.task_id = "task_sign";
        reward.gr_cbid = "cb-1";
        // is_plaque set to 1 makes the reward eligible for a plaque.
        assertTrue(insertScreen.isShowPlaque(reward));
        insertScreen.showInsertAd(activity, "TASK_INTERSTITIAL_CHECKIN_FIRST", reward);
        TestSupport.waitFor(() -> "200".equals(coins(user)));

        List<Integer> plaque = new ArrayList<>();
        ForcedPlaqueManager.getInstance().getPlaqueAdLiveData().observe(activity, plaque::add);
        ForcedPlaqueManager.getInstance().showPlaque("award");
        // Two calls give a single SHOWED then CLOSED pair: the first call shows nothing, the
        // second shows the plaque.
        ForcedPlaqueManager.getInstance().showPlaque("award");
        TestSupport.waitFor(() -> plaque.contains(ForcedPlaqueManager.PLAQUE_CLOSED));
        assertEquals(Arrays.asList(ForcedPlaqueManager.PLAQUE_SHOWED, ForcedPlaqueManager.PLAQUE_CLOSED), plaque);
    }

    @Test
    public void sickAdShowsOnEveryIntervalthReward() {
        List<String> events = new ArrayList<>();
        // With an interval of 2, the first call returns false and shows nothing, while the second
        // returns true and runs the ad.
        assertFalse(SickAdUtil.handleLoadAd(activity, 1, SickAdUtil.AD_TYPE_VIDEO, 2, null, record(events)));
        assertTrue(SickAdUtil.handleLoadAd(activity, 2, SickAdUtil.AD_TYPE_VIDEO, 2, null, record(events)));
        TestSupport.waitFor(() -> events.contains("completeClose"));
        // The listener's events in the order they arrived, ending with completeClose.
        assertEquals(Arrays.asList("loaded", "showed", "complete", "closed", "completeClose"), events);
    }

    @Test
    public void bannerTimerFinishesAfterNinetySecondsOfResumedTime() {
        // The main looper's clock is advanced by hand: 60 s running, 60 s paused that do not
        // count, then 29 s, which makes 89 s and no finish; 2 s more makes 91 s, past 90, and
        // finish turns true.
        BannerAdTimerUtil timer = new BannerAdTimerUtil();
        timer.startTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(null, timer.finish.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Boolean.TRUE, timer.finish.getValue());
    }
}
