/*
 * Robolectric tests for the server-driven pop-ups. One part is the AppActivityHelper queue, which
 * shows AppActivityDialog one at a time and keeps or drops slides. The other is the
 * NewUserGiftUtil offer, whose snooze and cut-off are read from times stored through
 * SpDataStoreUtils. Each test logs in through WebTestBase, opens a web page to host the dialogs,
 * finds them by fragment tag and clicks their views. It then checks which activity starts next and
 * what the test server recorded.
 */
package com.ralbetra.ay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qr.common.net.Url;
import com.qr.common.util.GsonConvert;
import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.helper.appActives.AppActivityHelper;
import com.ralbetra.ay.helper.newUserGift.NewUserGiftUtil;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.web.WebActivity;
import com.ralbetra.ay.web.WebTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class PopupTest extends WebTestBase {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, kept as a long so the gift test can
     * subtract 3 * DAY = 259,200,000 from the current time.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Both helpers are reached through getInstance, so the field named instance is cleared before
     * every test; without it a queue or show flag left by one test would steer the next.
     */
    @Before
    public void forgetSingletons() {
        TestSupport.forget(AppActivityHelper.class, "instance");
        TestSupport.forget(NewUserGiftUtil.class, "instance");
    }

    /** The ids AppActivityHelper has queued, emptying the queue. */
    @SuppressWarnings("unchecked")
    private static List<Integer> drainQueue() throws Exception {
        // The queue is private, so reflection reads it from the live instance; the field name must
        // match AppActivityHelper exactly or this throws NoSuchFieldException.
        Field field = AppActivityHelper.class.getDeclaredField("mActivityQueue");
        field.setAccessible(true);
        Collection<SlideInfo> queue = (Collection<SlideInfo>) field.get(AppActivityHelper.getInstance());
        List<Integer> ids = new ArrayList<>();
        queue.forEach(slide -> ids.add(slide.id));
        // Clearing after reading lets each later fillData call be checked on its own, instead of
        // its ids piling onto the earlier ones.
        queue.clear();
        return ids;
    }

    /**
     * Waits until the dialog tagged AppActivityDialog is present and is not the same object as
     * previous, so a closed dialog still attached under that tag is not mistaken for the next one;
     * with previous null any shown dialog counts.
     */
    private DialogFragment next(WebActivity host, DialogFragment previous) {
        TestSupport.waitFor(() -> {
            Object shown = host.getSupportFragmentManager().findFragmentByTag("AppActivityDialog");
            return shown != null && shown != previous;
        });
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("AppActivityDialog");
    }

    @Test
    public void theServersPopUpsShowOneAfterAnotherAndATapOpensItsTarget() {
        login(true);
        WebActivity host = openPage(state.baseUrl + "web/vip.html");
        // The start-app flag is set before the request, because the frequency test shows that the
        // flag decides which slides fillData queues again.
        AppActivityHelper.getInstance().setStartApp(true);
        AppActivityHelper.getInstance().requestAppActivity(host);
        DialogFragment first = next(host, null);
        // Closing the first dialog is what lets the queue bring up the second, so the next call
        // passes first in order to wait for a different fragment.
        click(first, R.id.img_close);
        DialogFragment second = next(host, first);
        assertNotSame(first, second);
        click(second, R.id.img_activity);
        assertEquals(state.baseUrl + "web/help.html", web(startNext(WebActivity.class)).getLastLoadedUrl());
        TestSupport.waitFor(() -> state.slideReports.containsKey(2));
        // A tap on a pop-up is reported with show set to "1", while a banner tap in
        // SlideHelperTest reports "0".
        assertEquals("1", state.lastRequest(Url.REPORT_BANNER_AD).params.get("show"));
    }

    @Test
    public void popUpsAreKeptByLoginStateAndFrequency() throws Exception {
        login(false);
        Gson gson = new Gson();
        // The State.activity entries are round-tripped through Gson so that SlideInfo objects are
        // filled by field name, the way they would arrive from the server.
        List<SlideInfo> list = gson.fromJson(gson.toJson(List.of(State.activity(1, 4, 0, 1, ""),
                State.activity(2, 4, 1, 1, ""), State.activity(3, 4, 2, 2, ""), State.activity(4, 4, 2, 3, ""))),
                new TypeToken<List<SlideInfo>>() {
                }.getType());
        AppActivityHelper helper = AppActivityHelper.getInstance();
        helper.setStartApp(true);
        helper.fillData(list);
        // With this login slide 1 is dropped and 2, 3 and 4 are queued, in list order.
        assertEquals(List.of(2, 3, 4), drainQueue());
        for (SlideInfo slide : list) {
            // Inserting each slide records it as shown, so the next fillData, run without the
            // start-app flag being set again, queues nothing.
            helper.insertAppActivity(slide);
        }
        helper.fillData(list);
        assertEquals(List.of(), drainQueue());
        // Setting the start-app flag again brings back only slide 3; 2 and 4 stay out.
        helper.setStartApp(true);
        helper.fillData(list);
        assertEquals(List.of(3), drainQueue());

        // Slide 4's record is stored under KEY_ACTIVITY_OBJ_4 with a time 1 ms in the past, and
        // the assertion below expects that to make slide 4 due again.
        list.get(3).time = System.currentTimeMillis() - 1;
        SpDataStoreUtils.get().putString("KEY_ACTIVITY_OBJ_4", GsonConvert.toJson(list.get(3)));
        helper.fillData(list);
        assertEquals(List.of(4), drainQueue());
    }

    @Test
    public void theGiftOfferSnoozesADayAfterACloseAndStopsThreeDaysAfterTheFirst() {
        login(true);
        NewUserGiftUtil util = NewUserGiftUtil.getInstance();
        util.setShow(1);
        WebActivity host = openPage(state.baseUrl + "web/vip.html");
        // The first call with show set to 1 shows NewUserGiftDialog; idling 300 ms lets it attach
        // before it is looked up by tag.
        assertTrue(util.handleMain());
        idleFor(300);
        click(dialog(host, "NewUserGiftDialog"), R.id.img_close);
        // Right after a close the offer is snoozed and handleMain returns false.
        assertFalse(util.handleMain());

        // Moving the stored snooze time to 1 ms ago ends the snooze, so the offer may show again.
        SpDataStoreUtils.get().putLong("SP_NEW_USER_TIME", System.currentTimeMillis() - 1);
        assertTrue(util.handleMain());
        // With the first show time 3 days and 1 ms back, the offer stops for good even though the
        // snooze has passed.
        SpDataStoreUtils.get().putLong("SP_NEW_USER_SHOW_TIME", System.currentTimeMillis() - 3 * DAY - 1);
        assertFalse(util.handleMain());
    }

    @Test
    public void theOfferLeadsToLoginAndTheClaimedGiftToWithdrawAndBackToThe30DayPrompt() {
        login(true);
        NewUserGiftUtil.getInstance().setShow(1);
        WebActivity host = openPage(state.baseUrl + "web/vip.html");
        NewUserGiftUtil.getInstance().handleMain();
        idleFor(300);
        DialogFragment offer = dialog(host, "NewUserGiftDialog");
        click(offer, R.id.txt_new_gift_btn);
        // The offer's button sends a guest to LoginActivity; the login there is what grants the
        // gift.
        LoginActivity login = startNext(LoginActivity.class);
        login.findViewById(R.id.tv_google).performClick();
        // The claim is seen through the refreshed user reaching 10000 coins, and only then is the
        // second gift dialog awaited.
        TestSupport.waitFor(() -> "10000".equals(UserInfoHelper.getUserInfoBean().coin));
        idleFor(300);
        // The claimed dialog reuses the NewUserGiftDialog tag, so it is told apart from the offer
        // by object identity.
        TestSupport.waitFor(() -> {
            Object shown = host.getSupportFragmentManager().findFragmentByTag("NewUserGiftDialog");
            return shown != null && shown != offer;
        });
        DialogFragment claimed = dialog(host, "NewUserGiftDialog");
        assertEquals("You got 10000 coins",
                ((android.widget.TextView) claimed.requireView().findViewById(R.id.txt_coin)).getText().toString());
        assertEquals(app.getString(R.string.dialog_new_gift_btn_text3),
                ((android.widget.TextView) claimed.requireView().findViewById(R.id.txt_new_gift_btn)).getText().toString());
        click(claimed, R.id.txt_new_gift_btn);
        // WithdrawActivity is built from the intent the claim button started, then backed out of
        // and torn down, which should bring up Sign30DayDialog on the host.
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        withdraw.get().findViewById(R.id.base_back).performClick();
        withdraw.pause().stop().destroy();
        dialog(host, "Sign30DayDialog");
    }
}
