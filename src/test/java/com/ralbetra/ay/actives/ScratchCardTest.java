/*
 * Tests of the scratch card page. They cover the card list and the rounds dialog, scratching
 * through real touch events, a card paying only once, the doubling video, the gift bag after the
 * second card, and a refused scratch leaving the page usable. openCard clicks a card in the list
 * and waits for it to be laid out in the card frame. rub drags one touch across the centres of the
 * six pictures. scratch chains the two and returns the reward dialog. Tests also change the
 * server's card map directly to set up cases the page cannot reach itself.
 */
package com.ralbetra.ay.actives;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static com.ralbetra.ay.actives.ActivesTests.assertBalance;
import static com.ralbetra.ay.actives.ActivesTests.dialog;
import static com.ralbetra.ay.actives.ActivesTests.open;
import static com.ralbetra.ay.actives.ActivesTests.text;
import static com.ralbetra.ay.actives.ActivesTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.ralbetra.ay.module.actives.activity.ScratchCardActivity;
import com.ralbetra.ay.module.actives.activity.ScratchCardViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {
    /**
     * The six pictures under the scratch layer, in the order rub crosses them.
     */
    private static final int[] PICTURES = {R.id.fl_picture1, R.id.fl_picture2, R.id.fl_picture3,
            R.id.fl_picture4, R.id.fl_picture5, R.id.fl_picture6};
    private User user;

    @Before
    public void setUp() {
        user = ActivesTests.fresh();
    }

    @Test
    public void cardIsScratchedOnceDoubledAndBringsAGiftBag() {
        ScratchCardActivity page = open(ScratchCardActivity.class, ScratchCardActivity::go);
        RecyclerView cards = page.findViewById(R.id.rv_card);
        // A fresh user is given two cards.
        waitFor(() -> cards.getChildCount() == 2);
        // The handler is called directly with no view; it shows a plain Dialog, not a fragment, so
        // it is found through ShadowDialog.
        page.onClickDistribute(null);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_left1) != null);
        Dialog rounds = ShadowDialog.getLatestDialog();
        // The round rows' grandparent is the RecyclerView that holds them, and it lists four
        // rounds.
        assertEquals(4, ((RecyclerView) rounds.findViewById(R.id.txt_left1).getParent().getParent()).getAdapter().getItemCount());
        rounds.dismiss();

        DialogFragment reward = scratch(page, 0);
        String coin = text(reward, R.id.txt_reward_coin);
        assertEquals(coin, user.coin);
        assertBalance(reward, coin);
        // a card pays once
        int card = server().state().actives.of(user).cards.keySet().iterator().next();
        new ViewModelProvider(page).get(ScratchCardViewModel.class).scratch(card);
        waitForToast("this card is already scratched");
        // the coins doubled by a video, once the countdown is over
        waitFor(() -> reward.getView().findViewById(R.id.img_dialog_close).getVisibility() == View.VISIBLE);
        reward.getView().findViewById(R.id.container_ok_btn_area).performClick();
        // For example, a reward of "150" must become "300" in the dialog, on the server and in the
        // balance hint.
        String doubled = String.valueOf(2 * Integer.parseInt(coin));
        waitFor(() -> doubled.equals(text(reward, R.id.txt_reward_coin)));
        assertEquals(doubled, user.coin);
        assertBalance(reward, doubled);
        // The same ok area pressed again once the coins are doubled.
        reward.getView().findViewById(R.id.container_ok_btn_area).performClick();

        // the second card brings the gift bag
        DialogFragment second = scratch(page, 1);
        // The balance before the gift; for example, 300 must become 1300 once the 1000-coin bag is
        // paid.
        long before = Long.parseLong(user.coin);
        // The gift dialog only appears after the second reward dialog is dismissed.
        second.dismissAllowingStateLoss();
        assertBalance(dialog(page, "ScratchCardGift"), before + 1000);
        assertEquals(before + 1000, Long.parseLong(user.coin));
    }

    @Test
    public void anOpenCardLeavesItsPrizesAndTheListInView() {
        ScratchCardActivity page = open(ScratchCardActivity.class, ScratchCardActivity::go);
        ViewGroup holder = openCard(page, 0);
        // scratched meanwhile elsewhere: the server refuses it and the card stays open
        server().state().actives.of(user).cards.values().forEach(card -> card[2] = 1);
        rub(holder);
        waitForToast("this card is already scratched");
        RecyclerView cards = page.findViewById(R.id.rv_card);
        // Nonzero heights show that the probability text and the list are still laid out after the
        // refusal.
        assertTrue(page.findViewById(R.id.txt_prob).getHeight() > 0);
        assertTrue(cards.getHeight() > 0);
        // The refused card's view is kept so the test can see that clicking a card again puts a
        // new view in the frame.
        View refused = holder.getChildAt(0);
        cards.getChildAt(0).performClick();
        waitFor(() -> holder.getChildAt(0) != refused);
    }

    /** Opens a card, runs a finger over all its pictures and gives the reward dialog. */
    private static DialogFragment scratch(ScratchCardActivity page, int position) {
        rub(openCard(page, position));
        return dialog(page, "ScratchCardReward");
    }

    /** Opens the card at the position; gives the frame it shows in. */
    private static ViewGroup openCard(ScratchCardActivity page, int position) {
        RecyclerView cards = page.findViewById(R.id.rv_card);
        // Waits until the list has a row at the position before clicking it.
        waitFor(() -> cards.getChildCount() > position);
        cards.getChildAt(position).performClick();
        ViewGroup holder = page.findViewById(R.id.fl_card);
        // The card must be the only child and have a width, or the touch coordinates worked out in
        // rub would be meaningless.
        waitFor(() -> holder.getChildCount() == 1 && holder.getChildAt(0).getWidth() > 0);
        return holder;
    }

    private static void rub(ViewGroup holder) {
        View mask = holder.findViewById(R.id.view_scratch_touch);
        // MotionEvent coordinates are relative to the view they are dispatched to, so each
        // picture's window position is shifted by the mask's window position.
        int[] origin = new int[2];
        mask.getLocationInWindow(origin);
        // All events share one timestamp; the first is a DOWN and the rest are MOVEs, so it reads
        // as one finger stroke.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < PICTURES.length; i++) {
            View picture = holder.findViewById(PICTURES[i]);
            int[] at = new int[2];
            picture.getLocationInWindow(at);
            // For example, a mask at window (0,100) and an 80x80 picture at (40,160) gives a touch
            // at (80,100) in the mask.
            mask.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    at[0] - origin[0] + picture.getWidth() / 2f, at[1] - origin[1] + picture.getHeight() / 2f, 0));
        }
    }
}
