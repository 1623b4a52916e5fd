/*
 * Robolectric tests for MineFragment, the user's own tab. It shows the coins with their money
 * value, a banner, the unread hint and a marquee of paid withdrawals, and its rows lead to other
 * screens. The first test hosts the fragment in a bare FragmentActivity and changes server data,
 * then nudges the tab through LiveEventBus events and pull-to-refresh. The second reaches the tab
 * through MainActivity and checks that the unread hint shows there too.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.config.MoneyRatioUtils;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.TestActivity;
import com.ralbetra.ay.module.mine.MineFragment;
import com.ralbetra.ay.module.mine.inviteCode.InviteCodeActivity;
import com.ralbetra.ay.module.mine.message.MessageListActivity;
import com.ralbetra.ay.module.mine.settings.CustomerCenterActivity;
import com.ralbetra.ay.module.mine.settings.SettingActivity;
import com.ralbetra.ay.module.user.UserInfoActivity;
import com.ralbetra.ay.module.withdraw.WithdrawActivity;
import com.ralbetra.ay.module.withdraw.WithdrawRecordActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.User;
import standin.WithdrawApi;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        MineTests.fresh();
    }

    @Test
    public void theMineTabShowsTheUserAndLeadsToItsScreens() {
        User user = MineTests.login(false);
        user.coin = "12345";
        WithdrawApi.Withdrawal paid = new WithdrawApi.Withdrawal();
        paid.uid = user.uid;
        paid.title = "Bank";
        // A withdrawal with status 2, title Bank and sub $1.00 is expected in the marquee as
        // "$1.00 (Bank): Paid".
        paid.sub = "$1.00";
        paid.status = 2;
        server().state().withdrawals.add(paid);
        SystemConfigUtils.request();
        // coin2money answers "***" until the money ratio has loaded, so waiting for another answer
        // makes sure conversions are ready before the tab is built.
        waitFor(() -> !"***".equals(MoneyRatioUtils.coin2money("1", 1)));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        View tab = host.findViewById(R.id.refresh_layout);
        TextView coin = tab.findViewById(R.id.txt_user_coin);
        // the user is fetched at start: coins and their money value (en: 10000 coins = $1)
        waitFor(() -> coin.getText().toString().equals("12345\n≈$1.23"));
        waitFor(() -> tab.findViewById(R.id.banner).getVisibility() == View.VISIBLE);

        user.coin = "20000";
        // GOT_REWARD makes the tab fetch the user again: 20000 coins become $2.00.
        LiveEventBus.get("GOT_REWARD").post(0);
        waitFor(() -> coin.getText().toString().equals("20000\n≈$2.00"));

        // pull to refresh brings the unread count: the two notices
        ((SmartRefreshLayout) tab).autoRefresh();
        // The main looper is idled for 2 seconds so the refresh started by autoRefresh has time to
        // run its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> tab.findViewById(R.id.txt_red_hint).getVisibility() == View.VISIBLE);

        // CLICK_MAIN_TAB with index 2 is what makes the withdrawal marquee in ll_msg appear.
        LiveEventBus.get("CLICK_MAIN_TAB").post(2);
        waitFor(() -> tab.findViewById(R.id.ll_msg).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) tab.findViewById(R.id.marquee)).getText().toString().contains("$1.00 (Bank): Paid"));
        MineTests.click(tab, R.id.ll_msg);
        assertEquals(WithdrawRecordActivity.class.getName(), MineTests.started(host));

        MineTests.click(tab, R.id.ll_copy_id);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(user.uid), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // rows and screens are parallel arrays of equal length: the row at index i must start the
        // screen at index i, and a new entry needs a matching pair.
        int[] rows = {R.id.ll_invite_code, R.id.ll_setting, R.id.ll_help, R.id.ll_test, R.id.img_message,
                R.id.img_avatar, R.id.container_number};
        Class<?>[] screens = {InviteCodeActivity.class, SettingActivity.class, CustomerCenterActivity.class,
                TestActivity.class, MessageListActivity.class, UserInfoActivity.class, WithdrawActivity.class};
        for (int i = 0; i < rows.length; i++) {
            MineTests.click(tab, rows[i]);
            assertEquals(screens[i].getName(), MineTests.started(host));
        }
    }

    @Test
    public void theMainScreenBringsTheUnreadCountToTheMineTab() {
        MineTests.login(true);
        // The manager's instance is cleared so the count comes from this login, not from state
        // left by an earlier test.
        TestSupport.forget(MessChestNumManager.class, "instance");
        MainActivity main = MineTests.launch(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").requireView();
        // the two notices for everyone are unread
        waitFor(() -> tab.findViewById(R.id.txt_red_hint).getVisibility() == View.VISIBLE);
    }
}
