/*
 * Tests the daily sign-in screen and two prompts. Each test signs in a fresh server user through
 * WalletTests.login. The sign tests drive SignActivity and then check both the screen and the
 * server wallet. The prompt tests call PraiseDialog.show and Sign30DayUtil.show on a plain
 * activity and set their limits through stored SpDataStoreUtils keys.
 */
package com.ralbetra.ay.wallet;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static com.ralbetra.ay.wallet.WalletTests.dialog;
import static com.ralbetra.ay.wallet.WalletTests.later;
import static com.ralbetra.ay.wallet.WalletTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.helper.sign30Day.Sign30DayUtil;
import com.ralbetra.ay.module.wallet.sign.PraiseDialog;
import com.ralbetra.ay.module.wallet.sign.SignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
    private User user;

    @Before
    public void setUp() {
        // The user is kept so its coins and wallet on the server side can be checked after the
        // screen acts.
        user = WalletTests.login();
    }

    @Test
    public void aDayIsSignedOnceAndItsRewardDoubledByVideo() {
        SignActivity screen = WalletTests.launch(SignActivity.class);
        View root = screen.getWindow().getDecorView();
        ViewGroup days = screen.findViewById(R.id.sign_view);
        // Seven day cells show that the week has loaded from the server before the button is
        // tapped.
        waitFor(() -> days.getChildCount() == 7);
        // later lets a second pass, so the tap is not swallowed by the click guard's 800 ms
        // window.
        later();
        root.findViewById(R.id.txt_sign_btn).performClick();
        // The first dialog shows 100. After the video button is tapped, the same tagged dialog has
        // to show 200, and the server balance has to read 200.
        WalletTests.doubleByVideo(dialog(screen, "SignDialog", R.id.txt_reward_coin, "100"),
                R.id.img_dialog_close, R.id.layout_dialog_ok_area);
        dialog(screen, "SignDialog", R.id.txt_reward_coin, "200");
        assertEquals("200", user.coin);
        // The button switches to the signed text once the screen reloads its state.
        waitFor(() -> screen.getString(R.string.sign_btn_signed).equals(text(root, R.id.txt_sign_btn)));

        // the signed day cannot be signed again
        later();
        // A second tap after the guard window has to be refused with a toast, not sent as a second
        // sign.
        root.findViewById(R.id.txt_sign_btn).performClick();
        waitFor(() -> "You have already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", user.coin);
        // The server holds exactly one sign day, so the refused tap recorded nothing.
        assertEquals(1, WalletTests.wallet(user).signDays.size());
    }

    @Test
    public void aPullShowsADaySignedElsewhere() {
        SignActivity screen = WalletTests.launch(SignActivity.class);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.sign_view)).getChildCount() == 7);
        // This first pull brings nothing new. It makes sure the later change arrives through a
        // second pull and not through the first load.
        WalletTests.pull(screen.findViewById(R.id.refresh_layout));
        // The day is added while holding the server state's lock, which is the same lock
        // WalletTests.wallet reads under while the server is answering.
        synchronized (server().state()) {
            WalletTests.wallet(user).signDays.add(LocalDate.now());
        }
        // The second pull has to bring in the day signed on the server.
        WalletTests.pull(screen.findViewById(R.id.refresh_layout));
        waitFor(() -> screen.getString(R.string.sign_btn_signed).equals(text(root, R.id.txt_sign_btn)));
    }

    @Test
    public void thePraisePromptStopsAfterThreeClosesOrAnAnswer() {
        AppCompatActivity screen = WalletTests.launch(AppCompatActivity.class);
        // The prompt is shown three times and closed with cancel each time. later before and after
        // each round lets the guard window and the dialog's removal pass.
        for (int i = 0; i < 3; i++) {
            later();
            PraiseDialog.show(screen);
            dialog(screen, "PraiseDialog", 0, null).getView().findViewById(R.id.img_cancel).performClick();
            later();
        }
        PraiseDialog.show(screen);
        later();
        // After three closes, the fourth show adds no fragment.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PraiseDialog"));

        // an answer stops it too
        SpDataStoreUtils.get().putInt("praisedialog_sp_num", 0);
        PraiseDialog.show(screen);
        dialog(screen, "PraiseDialog", 0, null).getView().findViewById(R.id.tv_ok).performClick();
        later();
        PraiseDialog.show(screen);
        later();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PraiseDialog"));
    }

    @Test
    public void theThirtyDayPromptShowsOnceADayAndThreeTimesAtMost() {
        AppCompatActivity screen = WalletTests.launch(AppCompatActivity.class);
        // The first call of the day shows the dialog and returns true. A second call on the same
        // day returns false.
        assertTrue(Sign30DayUtil.show(screen));
        dialog(screen, "Sign30DayDialog", 0, null);
        assertFalse(Sign30DayUtil.show(screen));
        for (int day = 2; day <= 4; day++) {
            // Changing the stored date makes each call a new day. The 2nd and 3rd showings return
            // true, and the 4th returns false because three is the most allowed.
            SpDataStoreUtils.get().putString("sign30dayutil_date", "2000-01-0" + day);
            assertEquals(day <= 3, Sign30DayUtil.show(screen));
        }
        // a user who signed today is not asked
        SpDataStoreUtils.get().putInt("sign30dayutil_count", 0);
        SpDataStoreUtils.get().putString("sign30dayutil_date", "");
        UserInfoHelper.getUserInfoBean().is_sign = 1;
        assertFalse(Sign30DayUtil.show(screen));
    }
}
