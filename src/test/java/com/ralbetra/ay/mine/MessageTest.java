/*
 * Robolectric tests of the message screens and the unread count kept by MessChestNumManager.
 * MessageListActivity holds two pager tabs, notices for everyone and the user's own messages, each
 * a RecyclerView of rows with an unread dot. Reading a notice, or marking a tab as all read after
 * the PromptDialog, must lower the count the server returns. The helpers below fetch that count
 * again on demand and find each tab's list through the pager's fragment tags.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetra.ay.R;
import com.ralbetra.ay.helper.messChestNum.MessChestNumManager;
import com.ralbetra.ay.module.mine.message.MessageDetailActivity;
import com.ralbetra.ay.module.mine.message.MessageListActivity;
import com.ralbetra.ay.module.mine.message.MessageListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        MineTests.fresh();
    }

    @Test
    public void readingMessagesLowersTheUnreadCount() {
        User user = MineTests.login(true);
        server().state().addMessage(user.uid, 1, "Reward", "You got 100 coins", 0);
        // The count of 3 counts notices shared by every user, so it depends on the server's fixed
        // fixtures plus the one message added here.
        waitFor(() -> unread() == 3); // the two notices for everyone and the user's message

        MessageListActivity list = MineTests.launch(MessageListActivity.class);
        RecyclerView notices = rows(list, 0);
        waitFor(() -> notices.findViewHolderForAdapterPosition(1) != null);
        // The dot at position 1 must be visible before the tap, or the drop to 2 would prove
        // nothing.
        assertEquals(View.VISIBLE, unreadDot(notices, 1));

        // the older notice opens its detail page, which reads it
        notices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list's tap started MessageDetailActivity, which is launched from that intent;
        // opening it marks the message as read.
        MessageDetailActivity detail = MineTests.launchStarted(list, MessageDetailActivity.class);
        TextView content = detail.findViewById(R.id.txt_message_content);
        waitFor(() -> content.getText().toString().startsWith("Watch videos"));
        waitFor(() -> unread() == 2);

        // all notices read after the prompt; the list reloads without unread dots
        list.onClickAllRead(null);
        // Marking all read takes effect only after tv_ok is pressed in the PromptDialog.
        MineTests.click(MineTests.dialog(list, "PromptDialog").requireView(), R.id.tv_ok);
        waitFor(() -> unread() == 1);
        waitFor(() -> unreadDot(notices, 0) == View.GONE);

        ViewPager pager = list.findViewById(R.id.view_pager);
        // Tab 1 holds the user's own message, and marking it read brings the count to 0.
        pager.setCurrentItem(1);
        list.onClickAllRead(null);
        MineTests.click(MineTests.dialog(list, "PromptDialog").requireView(), R.id.tv_ok);
        waitFor(() -> unread() == 0);

        // nothing unread: a hint instead of the prompt
        list.onClickAllRead(null);
        // With nothing left unread, only the hint toast shows and no PromptDialog is added.
        assertEquals(list.getString(R.string.message_list_activity_read_no_message_hint), ShadowToast.getTextOfLatestToast());
        assertNull(list.getSupportFragmentManager().findFragmentByTag("PromptDialog"));
    }

    @Test
    public void theMessageTabKeepsItsMessagesWhenThePageIsRecreated() {
        User user = MineTests.login(false);
        server().state().addMessage(user.uid, 1, "Reward", "You got 100 coins", 0);
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        // turned: the pager's tabs come back from the saved state
        controller.recreate();
        // Tab 1's list is looked up after recreate, so its adapter belongs to the fragment
        // restored from saved state.
        MessageListAdapter messages = (MessageListAdapter) rows(controller.get(), 1).getAdapter();
        waitFor(() -> !messages.getData().isEmpty());
        assertEquals(1, messages.getData().size());
        assertEquals("Reward", messages.getData().get(0).title);
    }

    /** Asks the server again and gives its count once it arrived. */
    private static int unread() {
        // The value is cleared first so the wait below sees the new response; without it the wait
        // would pass at once on the old count.
        MessChestNumManager.getInstance().getHotDotLiveData().setValue(null);
        MessChestNumManager.getInstance().requestGetMessChestNum();
        waitFor(() -> MessChestNumManager.getInstance().getHotDotLiveData().getValue() != null);
        return MessChestNumManager.getInstance().getHotDotLiveData().getValue().mess_num;
    }

    private static RecyclerView rows(MessageListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The tag has the form "android:switcher:" + pager id + ":" + position, the name a
        // FragmentPagerAdapter gives its tab fragments.
        String tag = "android:switcher:" + pager.getId() + ":" + tab;
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return list.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.rv_message);
    }

    private static int unreadDot(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Returns -1 when the row has no bound holder, a value no View visibility constant takes,
        // so a missing row never passes for GONE or VISIBLE.
        return holder == null ? -1 : holder.itemView.findViewById(R.id.img_message_unread).getVisibility();
    }
}
