/*
 * Checks the test screen. It shows the signed-in guest's uid with a prefix and copies the bare uid
 * to the clipboard on a click. It also logs in as another server user whose uid is typed, after
 * which the saved user and auth token belong to that user.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    @Before
    public void setUp() {
        MineTests.fresh();
    }

    @Test
    public void theTestScreenLogsInAsTheTypedUid() {
        User guest = MineTests.login(true);
        // A second server account, never signed in on the device, serves as the target of the
        // typed-uid login.
        User other = server().state().addUser();
        TestActivity screen = MineTests.launch(TestActivity.class);
        TextView uid = screen.findViewById(R.id.uid);
        assertEquals("游客-" + guest.uid, uid.getText().toString());
        uid.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets only the number, without the label's prefix.
        assertEquals(String.valueOf(guest.uid), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) screen.findViewById(R.id.et_uid)).setText(String.valueOf(other.uid));
        // Called directly, with null in place of the clicked view.
        screen.uidLogin(null);
        // Waiting for the screen to finish gives the async login time to complete before the saved
        // user is read.
        waitFor(screen::isFinishing);
        assertEquals(other.uid, UserInfoHelper.getUserInfoBean().uid);
        assertEquals(other.token, UserInfoHelper.getAuthToken());
    }
}
