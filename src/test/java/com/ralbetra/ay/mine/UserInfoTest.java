/*
 * Checks the profile screen. It opens with the user's nickname and refuses a blank nickname with a
 * toast while staying open. A valid save writes the nickname, sex and about text to the server
 * user, and later to the login info saved on the device.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.user.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Before
    public void setUp() {
        MineTests.fresh();
    }

    @Test
    public void theProfileIsSavedAndAnEmptyNicknameRefused() {
        User user = MineTests.login(false);
        UserInfoActivity profile = MineTests.launch(UserInfoActivity.class);
        EditText nickname = profile.findViewById(R.id.et_nickname);
        assertEquals(user.nickname, nickname.getText().toString());

        // A single space is refused like an empty name, so blank input counts as empty.
        nickname.setText(" ");
        profile.onClickSave(null);
        waitFor(() -> "Nickname cannot be empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());

        nickname.setText("Ann");
        profile.findViewById(R.id.rb_female).performClick();
        ((EditText) profile.findViewById(R.id.et_about)).setText("I like videos");
        profile.onClickSave(null);
        waitFor(profile::isFinishing);
        // The server's user object itself carries the saved values, so no reload is needed to
        // check them.
        assertEquals("Ann", user.nickname);
        // Choosing the female button saves sex as 2.
        assertEquals(2, user.sex);
        assertEquals("I like videos", user.about);
        // The copy saved on the device updates separately and asynchronously, so it gets its own
        // wait.
        waitFor(() -> "Ann".equals(UserInfoHelper.getUserInfoBean().nickname));
    }
}
