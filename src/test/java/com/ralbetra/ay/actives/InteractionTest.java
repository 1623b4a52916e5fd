/*
 * Checks that watching the interactive ad pays its reward. A fresh user opens the page through
 * ActivityUtils, waits until the offered amount reads 300 and presses watch. The test then expects
 * the "InteractionReward" dialog to show 300 coins, the balance hint to show 300, the server's
 * user to be credited and the locally cached user info to catch up.
 */
package com.ralbetra.ay.actives;

import static com.ralbetra.ay.TestSupport.waitFor;
import static com.ralbetra.ay.actives.ActivesTests.dialog;
import static com.ralbetra.ay.actives.ActivesTests.open;
import static com.ralbetra.ay.actives.ActivesTests.text;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qr.common.util.ActivityUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.interaction.InteractionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    @Test
    public void interactiveAdPaysWhenWatched() {
        User user = ActivesTests.fresh();
        InteractionActivity page = open(InteractionActivity.class, c -> ActivityUtils.startActivity(c, InteractionActivity.class));
        TextView coin = page.findViewById(R.id.txt_reward_coin);
        // The amount comes from the server after the page is up, so it is polled rather than read
        // once.
        waitFor(() -> coin.getText().toString().contains("300"));
        // The click handler is called directly; it is given no view.
        page.onClickWatch(null);
        DialogFragment reward = dialog(page, "InteractionReward");
        assertEquals("300", text(reward, R.id.txt_reward_coin));
        ActivesTests.assertBalance(reward, 300);
        // By the time the dialog shows, the server already holds the new balance, while the cached
        // user info is only updated later, hence the wait below.
        assertEquals("300", user.coin);
        waitFor(() -> "300".equals(UserInfoHelper.getUserInfoBean().coin));
    }
}
