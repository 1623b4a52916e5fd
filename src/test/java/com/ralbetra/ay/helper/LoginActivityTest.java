/*
 * Tests of the login screen, run on WebTestBase, which supplies app, startNext, login and the
 * server state. signIn opens the screen through its route, types the phone number and presses the
 * chosen button. The tests cover a guest turning into a member through Facebook and claiming the
 * new-user gift, phone number checks and a second guest signing into the same member, and a failed
 * login leaving the guest in place.
 */
package com.ralbetra.ay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.helper.newUserGift.NewUserGiftUtil;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.web.WebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WebTestBase {

    private LoginActivity signIn(int button, String phone) {
        LoginActivity.go(app);
        // Builds the activity the route just started.
        LoginActivity activity = startNext(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void aGuestSignsInWithFacebookBecomesAMemberAndClaimsTheNewUserGift() throws InterruptedException {
        // login(true) signs in a guest; the returned user is the server's record of that guest.
        User guest = login(true);
        TestSupport.forget(NewUserGiftUtil.class, "instance");
        // A new gift helper with setShow(1), so the login answer triggers the gift claim.
        NewUserGiftUtil.getInstance().setShow(1);
        List<Integer> changes = new ArrayList<>();
        // Records every LOGIN_CHANGE value posted after sign-in.
        LiveEventBus.get("LOGIN_CHANGE", Integer.class).observeForever(changes::add);

        LoginActivity activity = signIn(R.id.tv_facebook, "");
        while (state.lastRequest(Url.FACEBOOK_LOGIN) == null) Thread.sleep(10);
        // the login's answer asks for the gift while the server is busy: that request must not
        // hold the main thread (on it, it would time out and the gift be lost)
        synchronized (state) {
            TestSupport.waitFor(activity::isFinishing);
        }
        // The guest keeps its uid and becomes a member both in the app and on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(UserInfoHelper.isGuestLogin());
        assertEquals(guest.uid, UserInfoHelper.getUserInfoBean().uid);
        assertEquals(0, guest.is_guest);
        TestSupport.waitFor(() -> !changes.isEmpty());
        // 10000 coins shows that the gift was claimed after the lock was released.
        TestSupport.waitFor(() -> "10000".equals(UserInfoHelper.getUserInfoBean().coin));
        assertFalse(NewUserGiftUtil.getInstance().isNewUser());
    }

    @Test
    public void aPhoneNumberIsCheckedAndSignsInToTheSameAccountFromAnotherGuest() {
        login(true);
        LoginActivity activity = signIn(R.id.tv_phone, "12ab");
        // "12ab" is refused on the device, and no phone login reaches the server.
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        assertNull(state.lastRequest(Url.PHONE_LOGIN));

        ((EditText) activity.findViewById(R.id.et_phone)).setText("+628123456789");
        activity.findViewById(R.id.tv_phone).performClick();
        TestSupport.waitFor(activity::isFinishing);
        int member = UserInfoHelper.getUserInfoBean().uid;

        // A new guest signs in with the same number and lands on the earlier member's uid, while
        // the server still marks this guest as a guest.
        User other = login(true);
        LoginActivity again = signIn(R.id.tv_phone, "+628123456789");
        TestSupport.waitFor(again::isFinishing);
        assertEquals(member, UserInfoHelper.getUserInfoBean().uid);
        assertEquals(1, other.is_guest);
    }

    @Test
    public void aFailedLoginKeepsTheGuestOnTheScreen() {
        login(true);
        // Every login now fails on the server, so the screen stays open and the guest login is
        // kept.
        state.failLogins = true;
        LoginActivity activity = signIn(R.id.tv_google, "");
        TestSupport.waitFor(() -> "login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(UserInfoHelper.isGuestLogin());
    }
}
