/*
 * Tests WalletActivity's list against the test server: the coins shown, the row types, refresh by
 * pull, the float button, task buttons by state, video and chest doubles, and app trials. setUp
 * signs in a user with 1234 coins. Most tests then call open(), find rows by predicate through
 * WalletTests.row and find dialogs by tag. Server-side changes are made straight on the user or
 * wallet objects, and the screen reloads by pull or event. Expected balances are the starting 1234
 * plus the rewards.
 */
package com.ralbetra.ay.wallet;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static com.ralbetra.ay.wallet.WalletTests.dialog;
import static com.ralbetra.ay.wallet.WalletTests.row;
import static com.ralbetra.ay.wallet.WalletTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.wallet.WalletActivity;
import com.ralbetra.ay.module.wallet.entity.ProviderMultiEntity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.module.withdraw.WithdrawRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private User user;
    private WalletActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        user = WalletTests.login();
        // Every balance checked below is this number plus rewards.
        user.coin = "1234";
    }

    /**
     * The screen is opened per test, not in setUp, so a test can change the server wallet before
     * the first load.
     */
    private void open() {
        screen = WalletTests.launch(WalletActivity.class);
        list = screen.findViewById(R.id.recyclerView);
    }

    private static Predicate<ProviderMultiEntity> task(String id) {
        // Only task rows carry taskData, so other rows never match.
        return e -> e.taskData != null && id.equals(e.taskData.task_id);
    }

    private String coins() {
        return text(screen.getWindow().getDecorView(), R.id.tv_gold_coin);
    }

    @Test
    public void theWalletShowsItsRowsAndTheServersCoins() {
        open();
        // The balance shown is the one the server holds.
        waitFor(() -> "1234".equals(coins()));
        View sign = row(list, e -> ((ProviderMultiEntity) e).type == ProviderMultiEntity.TYPE_SIGN);
        assertEquals("Sign in today for 100 coins", text(sign, R.id.tv_content));
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(list.getAdapter().getItemViewType(i));
        // The set has to match exactly: each of these view types is present and no other type
        // appears.
        assertEquals(Set.of(1, 3, 4, 100, 101, 102, 103, 10001), types);

        screen.findViewById(R.id.txt_go_withdraw).performClick();
        // started gives the class name of the next activity the screen asked to start.
        assertEquals(WithdrawActivity.class.getName(), WalletTests.started(screen));
    }

    @Test
    public void eachPullBringsTheServersCoins() {
        open();
        waitFor(() -> "1234".equals(coins()));
        // the first load's rows are in before the first pull
        row(list, e -> true);
        for (String coin : new String[]{"2000", "3000"}) {
            user.coin = coin;
            WalletTests.pull(screen.findViewById(R.id.refresh_layout));
            // Each pull has to show the new value. Using two values means a screen stuck on the
            // first one fails.
            waitFor(() -> coin.equals(coins()));
        }
    }

    @Test
    public void theFloatsButtonComesBackWithALaterSlidesText() {
        // plainFloat set on the server makes the float arrive without its button.
        WalletTests.wallet(user).plainFloat = true;
        open();
        View button = screen.findViewById(R.id.fl_float_btn);
        waitFor(() -> screen.findViewById(R.id.fl_float).getVisibility() == View.VISIBLE && button.getVisibility() == View.GONE);
        row(list, e -> true);
        // The next load from the server includes the button with a countdown.
        WalletTests.wallet(user).plainFloat = false;
        WalletTests.pull(screen.findViewById(R.id.refresh_layout));
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.countdown_view_float).getVisibility());
    }

    @Test
    public void aTasksStateDecidesItsButton() {
        open();
        // to do: the sign task opens the sign page
        View row = row(list, task("103"));
        assertEquals("Sign in", text(row, R.id.tv_btn));
        row.performClick();
        // started returns the class name of an explicit intent.
        assertEquals("com.ralbetra.ay.module.wallet.sign.SignActivity", WalletTests.started(screen));

        // done on the server: claimed from the button
        synchronized (server().state()) {
            WalletTests.wallet(user).signDays.add(LocalDate.now());
        }
        // Posting REFRESH_WALLET reloads the list without a pull.
        com.jeremyliao.liveeventbus.LiveEventBus.get("REFRESH_WALLET").post(0);
        // The row is looked up again on each poll because the list may have rebound its views
        // after the reload.
        waitFor(() -> "Claim".equals(text(row(list, task("103")), R.id.tv_btn)));
        row(list, task("103")).performClick();
        dialog(screen, "CommonRewardDialog", R.id.txt_reward_coin, "50");
        // 1234 + 50 = 1284.
        waitFor(() -> "1284".equals(coins()));

        // finished: the button says so and a tap starts nothing
        waitFor(() -> "Done".equals(text(row(list, task("103")), R.id.tv_btn)));
        // The last task-start request is kept so a later one can be told apart by identity.
        Object started = server().state().lastRequest(Url.TASK_START_SHOW);
        row(list, task("103")).performClick();
        WalletTests.later();
        // The same object means the tap on Done sent no new start request.
        assertSame(started, server().state().lastRequest(Url.TASK_START_SHOW));
    }

    @Test
    public void aVideoTaskIsRewardedAndTheDoubleIsTheServersAnswer() {
        open();
        // Task 101 is the video task, and its reward dialog offers a double.
        row(list, task("101")).performClick();
        WalletTests.doubleByVideo(dialog(screen, "CommonRewardDialog", R.id.txt_reward_coin, "100"),
                R.id.img_dialog_close, R.id.layout_dialog_ok_area);
        dialog(screen, "CommonRewardDialog", R.id.txt_reward_coin, "200");
        // 1234 + 200 = 1434, so the reward and its double together add 200 on the server.
        assertEquals("1434", user.coin);
        waitFor(() -> "1434".equals(coins()));
        // the task waits before its next video
        waitFor(() -> row(list, task("101")).findViewById(R.id.countdownView).getVisibility() == View.VISIBLE);

        // the reward and its double are in the user's coin records
        RecyclerView days = WalletTests.launch(WithdrawRecordActivity.class).findViewById(R.id.recycler_view);
        View today = row(days, day -> true);
        // Today's total is +200, made of two entries: the reward and its double.
        assertEquals("+200", text(today, R.id.tv_record_day_total));
        assertEquals(2, ((RecyclerView) today.findViewById(R.id.rv_user_coin_day)).getAdapter().getItemCount());
    }

    @Test
    public void anAppTrialIsClaimedWhenTheUserComesBack() {
        // The controller is kept so the test can take the activity through leaving and returning.
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.recyclerView);
        row(list, task("105")).performClick();
        // OK in the trial dialog starts an ACTION_VIEW intent, which started reports by its
        // action.
        dialog(screen, "DownloadTryDialog", R.id.txt_reward_coin, "500").getView().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> Intent.ACTION_VIEW.equals(WalletTests.started(screen)));

        // Stopping and restarting the activity counts as the user coming back, which claims the
        // trial.
        controller.pause().stop().restart().start().resume();
        // The claim shows a coupon dialog with 1 coupon.
        dialog(screen, "CommonRewardCouponDialog", R.id.txt_reward_coupon, "1");
        // 1234 + 500 = 1734, and the coupon balance goes from 0 to 1.
        assertEquals("1734", user.coin);
        assertEquals(1, user.cash_coupon_balance);
    }

    @Test
    public void aChestIsOpenedAndItsRewardShown() {
        // Two chests, so one is left to open after the first.
        WalletTests.wallet(user).chests = 2;
        open();
        openChest();
        // The first dialog is dismissed so the next lookup of the same tag finds the next dialog.
        dialog(screen, "CommonRewardDialog", R.id.txt_reward_coin, "60").dismissAllowingStateLoss();
        // Opening a chest takes one off the server's count, from 2 to 1.
        assertEquals(1, WalletTests.wallet(user).chests);
        // 1234 + 60 = 1294.
        waitFor(() -> "1294".equals(coins()));

        // every second chest is doubled by a video; the dialog tells the balance with the double
        openChest();
        // The second chest shows 70, and the video doubles it to 140.
        WalletTests.doubleByVideo(dialog(screen, "CommonRewardDialog", R.id.txt_reward_coin, "70"),
                R.id.img_dialog_close, R.id.layout_dialog_ok_area);
        View doubled = dialog(screen, "CommonRewardDialog", R.id.txt_reward_coin, "140").getView();
        // 1294 + 140 = 1434 is the balance the hint has to give.
        assertTrue(text(doubled, R.id.txt_reward_hint).startsWith("You have 1434 coins"));
    }

    private void openChest() {
        // The box row is itself a RecyclerView whose children are the chests.
        RecyclerView boxes = (RecyclerView) row(list, e -> ((ProviderMultiEntity) e).type == ProviderMultiEntity.TYPE_BOX);
        // later lets the guard window pass and the chest list lay out before the tap.
        WalletTests.later();
        boxes.getChildAt(0).performClick();
        // Tapping the chest image in ChestRewardDialog opens it.
        dialog(screen, "ChestRewardDialog", 0, null).getView().findViewById(R.id.img_chest).performClick();
    }
}
