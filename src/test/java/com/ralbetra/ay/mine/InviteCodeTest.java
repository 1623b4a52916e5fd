/*
 * Robolectric test of InviteCodeActivity, which sends an entered code and grants a reward once.
 * The empty, unknown, accepted and repeated cases run in that order against one server state,
 * because each step depends on the one before. Results are read from toasts, the server's user
 * records, and a second launch of the screen after the user refresh.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.mine.inviteCode.InviteCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    @Before
    public void setUp() {
        MineTests.fresh();
    }

    @Test
    public void anInviteCodeIsRewardedOnceAndThenRefused() {
        // The inviter is created on the server first, so its uid is a valid code for the logged-in
        // user.
        User inviter = server().state().addUser();
        User user = MineTests.login(false);
        InviteCodeActivity screen = MineTests.launch(InviteCodeActivity.class);
        View root = screen.getWindow().getDecorView();
        EditText code = screen.findViewById(R.id.et_invite_code);

        // empty: only the hint, nothing is sent
        MineTests.click(root, R.id.txt_invite_btn);
        assertEquals(screen.getString(R.string.invite_code_input_hint), ShadowToast.getTextOfLatestToast());
        // An empty field is rejected on the device: no request to USER_INVITE_CODE was ever
        // recorded.
        assertNull(server().state().lastRequest(Url.USER_INVITE_CODE));

        // nobody's code: the server refuses it
        code.setText("999");
        MineTests.click(root, R.id.txt_invite_btn);
        waitFor(() -> "Invalid invite code".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(String.valueOf(inviter.uid));
        MineTests.click(root, R.id.txt_invite_btn);
        MineTests.dialog(screen, "CommonRewardDialog");
        // The server links the user to the inviter through r_id and credits 1000 coins.
        assertEquals(inviter.uid, user.r_id);
        assertEquals("1000", user.coin);

        // entering a code again is refused
        MineTests.click(root, R.id.txt_invite_btn);
        waitFor(() -> "You have already entered an invite code".equals(ShadowToast.getTextOfLatestToast()));
        // The second attempt is refused and the coins stay at 1000.
        assertEquals("1000", user.coin);

        // with the refreshed user the screen shows the code, locked
        waitFor(() -> UserInfoHelper.getUserInfoBean().is_invite_code == 1);
        InviteCodeActivity again = MineTests.launch(InviteCodeActivity.class);
        EditText locked = again.findViewById(R.id.et_invite_code);
        assertEquals(String.valueOf(inviter.uid), locked.getText().toString());
        assertFalse(locked.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.txt_invite_btn).getVisibility());
    }
}
