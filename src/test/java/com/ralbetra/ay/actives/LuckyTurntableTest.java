/*
 * Tests of the lucky wheel page against the wheel state the server keeps for each user. They cover
 * spins that use up draws and pay coins, a friend's help through a shared link adding a draw, the
 * help dialog surviving recreation, and an ended wheel refusing spins. setUp signs in a fresh
 * user, who owns the wheel in every test. Tests that need a running or ended wheel set open, endAt
 * and draws on the server's player before the page is opened, so the page starts from that state.
 */
package com.ralbetra.ay.actives;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static com.ralbetra.ay.actives.ActivesTests.click;
import static com.ralbetra.ay.actives.ActivesTests.dialog;
import static com.ralbetra.ay.actives.ActivesTests.login;
import static com.ralbetra.ay.actives.ActivesTests.open;
import static com.ralbetra.ay.actives.ActivesTests.text;
import static com.ralbetra.ay.actives.ActivesTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.actives.activity.LuckyTurntableActivity;
import com.ralbetra.ay.module.actives.activity.LuckyTurntableViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ActivesApi;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LuckyTurntableTest {
    private User user;

    @Before
    public void setUp() {
        user = ActivesTests.fresh();
    }

    @Test
    public void wheelSpinsWithItsDrawsAndPaysTheBalance() {
        // A null second argument opens the page with no help link, unlike the uid passed in the
        // friend tests.
        LuckyTurntableActivity page = open(LuckyTurntableActivity.class, c -> LuckyTurntableActivity.go(c, null));
        // not open yet: the guide opens it with two draws, one of them free
        click(dialog(page, "LuckyTurntableGuideDialog"), R.id.btn_receive);
        TextView draws = page.findViewById(R.id.txt_lottery_num);
        // getText gives a CharSequence, hence contentEquals rather than equals.
        waitFor(() -> "Draws left: 2".contentEquals(draws.getText()));
        // The wheel grid is filled with eight prize cells.
        assertEquals(8, ((ViewGroup) page.findViewById(R.id.gl_wheel)).getChildCount());

        page.findViewById(R.id.txt_lottery_btn).performClick();
        DialogFragment reward = dialog(page, "ActivesRewardDialog");
        // The amount won is not fixed by the test; it is read from the dialog and must match both
        // the server's balance and, once updated, the cached one.
        String won = text(reward, R.id.txt_reward_coin);
        assertEquals(won, user.coin);
        waitFor(() -> won.equals(UserInfoHelper.getUserInfoBean().coin));
        // Draws left changes only after the reward dialog is dismissed.
        reward.dismissAllowingStateLoss();
        waitFor(() -> "Draws left: 1".contentEquals(draws.getText()));

        // the draw left is not free: the gift-box animation plays once, then the video, then the spin
        page.findViewById(R.id.txt_lottery_btn).performClick();
        // Only waits for the ad guide to appear; the video and spin follow without a click, ending
        // in another reward dialog.
        dialog(page, "LuckyTurntableAdGuideDialog");
        dialog(page, "ActivesRewardDialog").dismissAllowingStateLoss();
        waitFor(() -> "Draws left: 0".contentEquals(draws.getText()));
        RecyclerView winners = page.findViewById(R.id.rv_record);
        // After the two spins, the winners list holds two rows.
        waitFor(() -> winners.getAdapter().getItemCount() == 2);

        // no draws: the page asks friends for help, and the server refuses a spin
        page.findViewById(R.id.txt_lottery_btn).performClick();
        dialog(page, "InviteHelpDialog");
        // The balance before the refused spin, so the test can prove it paid nothing.
        String coins = user.coin;
        // ViewModelProvider with the page as owner returns the page's own ViewModel, so this sends
        // a spin to the server past the button, which with no draws only opens the invite dialog.
        new ViewModelProvider(page).get(LuckyTurntableViewModel.class).lottery();
        waitForToast("no draws left");
        assertEquals(coins, user.coin);
    }

    @Test
    public void friendsHelpBringsDraws() {
        // of(user) gives the server's wheel state for the sharer; opening it with an end one
        // minute ahead makes it a running wheel that can take help.
        ActivesApi.Player sharer = server().state().actives.of(user);
        sharer.open = true;
        sharer.endAt = System.currentTimeMillis() + 60_000;
        // From here the friend is the signed-in user, so the next page opens help as the friend.
        User friend = login(server().state().addUser());
        // the friend opens the shared link: h is the sharer's uid; a friend helps once
        String h = String.valueOf(user.uid);
        open(LuckyTurntableActivity.class, c -> LuckyTurntableActivity.go(c, h));
        waitForToast("You helped your friend");
        // The same link opened a second time is refused, so one friend adds at most one draw.
        open(LuckyTurntableActivity.class, c -> LuckyTurntableActivity.go(c, h));
        waitForToast("you have already helped this friend");

        // Signing back in as the sharer makes the page, opened with no link, show who helped.
        login(user);
        LuckyTurntableActivity page = open(LuckyTurntableActivity.class, c -> LuckyTurntableActivity.go(c, null));
        DialogFragment help = dialog(page, "LuckyTurntableHelpDialog");
        // a name of 10 characters or more is cut after 10 and gets "..."
        assertEquals(friend.nickname.substring(0, 10) + "... helped you", text(help, R.id.txt_help_count_desc));
        click(help, R.id.txt_receive_btn);
        TextView draws = page.findViewById(R.id.txt_lottery_num);
        waitFor(() -> "Draws left: 1".contentEquals(draws.getText()));
        // The draw a friend brings is stored as a free draw on the server.
        assertEquals(1, sharer.freeDraws);
    }

    @Test
    public void theHelpDialogComesBackWithItsFriendWhenThePageIsRecreated() {
        ActivesApi.Player sharer = server().state().actives.of(user);
        sharer.open = true;
        sharer.endAt = System.currentTimeMillis() + 60_000;
        User friend = login(server().state().addUser());
        open(LuckyTurntableActivity.class, c -> LuckyTurntableActivity.go(c, String.valueOf(user.uid)));
        waitForToast("You helped your friend");

        login(user);
        // The route is run here rather than through open() so the ActivityController is kept,
        // which recreate() needs.
        LuckyTurntableActivity.go(RuntimeEnvironment.getApplication(), null);
        ActivityController<LuckyTurntableActivity> page = Robolectric.buildActivity(LuckyTurntableActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        dialog(page.get(), "LuckyTurntableHelpDialog");
        // turned while the dialog is open: it comes back from the saved state
        page.recreate();
        // After recreate, page.get() is a new activity, so the dialog is found again on it and its
        // text checked.
        DialogFragment help = dialog(page.get(), "LuckyTurntableHelpDialog");
        assertEquals(friend.nickname.substring(0, 10) + "... helped you", text(help, R.id.txt_help_count_desc));
    }

    @Test
    public void endedWheelSaysSoAndSpinsNoMore() {
        ActivesApi.Player wheel = server().state().actives.of(user);
        wheel.open = true;
        wheel.draws = 1;
        // An end one millisecond in the past makes the wheel over, even though it is open and
        // still holds a draw.
        wheel.endAt = System.currentTimeMillis() - 1;
        LuckyTurntableActivity page = open(LuckyTurntableActivity.class, c -> LuckyTurntableActivity.go(c, null));
        click(dialog(page, "LuckyTurntableEndDialog"), R.id.txt_dialog_ok);
        // Confirming the end dialog finishes the page.
        assertTrue(page.isFinishing());
        // The spin is sent straight through the ViewModel so the server's refusal can be seen even
        // though the page is finishing.
        new ViewModelProvider(page).get(LuckyTurntableViewModel.class).lottery();
        waitForToast("the lucky wheel has ended");
        // The refused spin spent no draw.
        assertEquals(1, wheel.draws);
    }
}
