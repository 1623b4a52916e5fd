/*
 * Robolectric tests that drive WithdrawActivity against the test server from TestSupport.server().
 * Each test first resets the app and server through WithdrawTest.reset. It then logs in a user
 * with a coin balance and a saved cash account, opens the page with openPage and taps through to
 * the confirm dialog. Results are read on both sides: the latest toast, the User object the server
 * holds, and the requests and withdrawals it recorded. Server answers and toasts arrive later on
 * the main looper, so checks go through waitFor rather than asserting at once.
 */
package com.ralbetra.ay.withdraw;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static com.ralbetra.ay.withdraw.WithdrawTest.login;
import static com.ralbetra.ay.withdraw.WithdrawTest.show;
import static com.ralbetra.ay.withdraw.WithdrawTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.wallet.sign.SignActivity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.module.withdraw.dialog.WithdrawConfirmDialog;
import com.ralbetra.ay.module.withdraw.dialog.WithdrawConfirmDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Req;
import standin.User;

/**
 * The withdraw page on the stand-in server: a withdrawal, a phone bill through its operator, and
 * the rules that refuse one.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPageTest {

    @Before
    public void setUp() throws Exception {
        // Shared with WithdrawTest so that an earlier test's server state, logged-in user and last
        // tap time cannot leak in. Without the tap reset, show() could drop a dialog as a double
        // tap.
        WithdrawTest.reset();
    }

    /** The first view under root showing the text. */
    private static View find(View root, String text) {
        // contentEquals compares characters with any CharSequence, so styled text matches as plain
        // text. The walk is depth-first, and the first match in child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no TextView in the tree shows exactly this text; callers click the result
        // directly, so a miss fails there.
        return null;
    }

    /** The withdraw page with its options loaded, the one at position checked. */
    private static WithdrawActivity openPage(int tab, int position) {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView options = activity.findViewById(R.id.recycler_view);
        // The options come from the server asynchronously; until the adapter holds rows, selecting
        // a tab or a position has nothing to act on.
        waitFor(() -> options.getAdapter().getItemCount() > 0);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        waitFor(() -> options.findViewHolderForAdapterPosition(position) != null);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, so the option is selected before the caller taps
        // withdraw.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps withdraw, then OK in the confirm dialog of the type; returns that dialog. */
    private static Dialog withdraw(WithdrawActivity activity, Class<?> confirmDialog, Runnable beforeOk) {
        // show() first lets a second pass so this tap is not dropped as a double tap, then finds
        // the dialog by the class's simple name.
        Dialog dialog = show(activity, confirmDialog, () -> activity.findViewById(R.id.tv_withdraw).performClick());
        beforeOk.run();
        dialog.findViewById(R.id.tv_ok).performClick();
        // Returned before the server answers: the toast and the balance change come later and are
        // awaited by the caller.
        return dialog;
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aWithdrawalFromThePageTakesItsCoinsAndShowsTheAnswer() {
        User user = login(60000);
        // Set before the page loads. The third test shows that, for a user left at the default,
        // option 1's condition stands at 0/1 and links to SignActivity.
        user.is_sign = 1;
        server().state().saveCashAccount(user, 3, "ana@mail", "Ana").text = "E-wallet";

        WithdrawActivity activity = openPage(0, 1);
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        Dialog dialog = withdraw(activity, WithdrawConfirmDialogCommon.class, () -> { });
        assertEquals("ana@mail", text(dialog.getWindow().getDecorView(), R.id.tv_account));
        assertEquals("Name: Ana", text(dialog.getWindow().getDecorView(), R.id.tv_account_name));
        assertEquals("Channel: E-wallet", text(dialog.getWindow().getDecorView(), R.id.tv_bank));

        // The toast marks the server's answer, so the balance and the withdrawals are checked only
        // after it: 60000 − 50000 leaves the 10000 below.
        waitForToast("Withdrawal submitted, 50000 coins taken");
        assertEquals("10000", user.coin);
        assertEquals("5", server().state().withdrawals.get(0).sub);
        // the page reloads with the new balance, and the interstitial is asked for
        waitFor(() -> "10000".equals(text(activity.getWindow().getDecorView(), R.id.tv_coin)));
        waitFor(() -> server().state().lastRequest(Url.USER_GET_WITHDRAWAL_AD) != null);
    }

    @Test
    public void aPhoneBillIsPaidThroughThePickedOperatorWithThePhonePrefix() {
        User user = login(20000);
        server().state().saveCashAccount(user, 6, "912345", "Ana");

        WithdrawActivity activity = openPage(1, 0);
        // Here the withdraw tap opens an operator picker first, so the withdraw() helper, which
        // expects the confirm dialog at once, is not used.
        activity.findViewById(R.id.tv_withdraw).performClick();
        // Advances the main looper a second so the picker is showing when it is taken as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog operators = ShadowDialog.getLatestDialog();
        // Picking an operator opens the confirm dialog; show() waits a second first so the pick is
        // not dropped as a double tap.
        Dialog dialog = show(activity, WithdrawConfirmDialog.class, () -> find(operators.getWindow().getDecorView(), "Operator B").performClick());
        assertEquals(activity.getString(R.string.withdraw_input_dialog_title_phone), text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("+63", text(dialog.getWindow().getDecorView(), R.id.tv_account_prefix));
        assertEquals("Operator: Operator B", text(dialog.getWindow().getDecorView(), R.id.tv_bank));
        dialog.findViewById(R.id.tv_ok).performClick();

        waitForToast("Withdrawal submitted, 10000 coins taken");
        Req apply = server().state().lastRequest(Url.USER_APPLY_WITHDRAWAL1);
        // The account is sent as the prefix's digits without "+", then the number: "+63" and
        // "912345" give "63912345".
        assertEquals("63912345", apply.params.get("email"));
        // The picked operator travels as JSON inside bank_str; the test expects uid 2 for Operator
        // B.
        assertTrue(apply.params.get("bank_str").contains("\"uid\":2"));
    }

    @Test
    public void coinsAndConditionsDecideAnOptionAndTheServersRefusalIsShown() {
        User user = login(5000);
        server().state().saveCashAccount(user, 3, "ana@mail", "Ana");

        // too few coins: the reason under the options, and the server refuses with it
        WithdrawActivity activity = openPage(0, 0);
        // 5000 coins against the option's 10000: the reason shows under the list, yet the withdraw
        // tap still reaches the server.
        assertEquals("Not enough coins: 10000 needed", text(activity.getWindow().getDecorView(), R.id.tv_error));
        withdraw(activity, WithdrawConfirmDialogCommon.class, () -> { });
        waitForToast("Not enough coins: 10000 needed");
        assertEquals("5000", user.coin);

        // a condition not done yet: its progress and the button to its page
        RecyclerView options = activity.findViewById(R.id.recycler_view);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_condition_progress) != null);
        View condition = options.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("0/1", text(condition, R.id.tv_condition_progress));
        condition.findViewById(R.id.tv_condition_btn).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a failing server: the error dialog over the page
        server().state().failWithdrawPage = true;
        // A second page is built so that its load hits the failing server; the first activity only
        // formats the expected message.
        Robolectric.buildActivity(WithdrawActivity.class).setup();
        // The latest dialog may still be an earlier one, so the wait keeps checking whichever is
        // newest until the message formatted with -10000 appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.server_error_message, -10000)) != null);
    }
}
