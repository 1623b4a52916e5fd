/*
 * Helpers shared by the wallet tests. login resets the server and the app and signs in a new user.
 * wallet reads the server's wallet under the state lock. row and index find adapter items and
 * bring them on screen. dialog and find search nested fragment managers. pull simulates a drag
 * gesture, and started reports the next activity. Most helpers block with waitFor until the UI
 * reaches the wanted state, so callers can act on what they get back at once.
 */
package com.ralbetra.ay.wallet;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.util.GsonConvert;
import com.qr.common.util.OnClickUtils;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.user.LoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import standin.LaunchApi;
import standin.User;
import standin.WalletApi;

/**
 * What the earn tests share: a fresh server and app with a signed-in user, screens, rows, dialogs.
 */
final class WalletTests {
    private WalletTests() {
    }

    static User login() {
        // The server state is cleared before the app is reset, so the new app only ever sees the
        // new state.
        server().state().reset();
        TestSupport.freshApp();
        try {
            // the click guard's last time is from an earlier test's clock
            Field last = OnClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so the target is null. Setting it to 0 means the first click of
            // this test passes the guard.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        User user = server().state().addUser();
        // The login JSON is turned into a string and parsed into the bean the device stores.
        UserInfoHelper.saveLoginBean(GsonConvert.fromJson(LaunchApi.loginJson(user, 0).toString(), LoginBean.class));
        return user;
    }

    static WalletApi.Wallet wallet(User user) {
        // The lock is the state object itself, the same one tests hold when they change a wallet.
        synchronized (server().state()) {
            return server().state().wallet.of(user.uid);
        }
    }

    static <T extends Activity> T launch(Class<T> screen) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Lets time pass (layout frames, the 800 ms click guard). */
    static void later() {
        // One second of main-looper time runs every task due in that window. That is longer than
        // the 800 ms click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The list row that holds the first item matching, laid out. */
    static <T> View row(RecyclerView list, Predicate<T> which) {
        // The index is worked out again after the wait because the data may change between polls.
        waitFor(() -> index(list, which) >= 0);
        int i = index(list, which);
        // Rows that are not laid out have no view holder, so the list scrolls to the row and lets
        // a layout pass run first.
        list.scrollToPosition(i);
        later();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T> int index(RecyclerView list, Predicate<T> which) {
        // Items are read from the adapter's data, not from the visible children, so rows that are
        // off screen are found too. A missing adapter gives -1.
        com.chad.library.adapter.base.BaseQuickAdapter<T, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getData().size(); i++) {
            if (which.test(adapter.getData().get(i))) return i;
        }
        return -1;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view at id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown dialog with the tag (whose view has the text at id, when id is not 0). */
    static DialogFragment dialog(FragmentActivity activity, String tag, int id, String text) {
        waitFor(() -> {
            DialogFragment d = find(activity.getSupportFragmentManager(), tag);
            // The text is compared only when id is not 0, so callers pass null with 0. Matching
            // the text lets a caller wait for a dialog's amount to change, for example from 100 to
            // 200.
            return d != null && d.getView() != null && (id == 0 || text.equals(text(d.getView(), id)));
        });
        // Looked up again after the wait, because the wait only returns whether the dialog was
        // found.
        return find(activity.getSupportFragmentManager(), tag);
    }

    /** In the manager or in its fragments' (the wallet shows its dialogs in its own). */
    private static DialogFragment find(FragmentManager fm, String tag) {
        Fragment found = fm.findFragmentByTag(tag);
        // Searches each fragment's child manager depth-first, and the first match wins.
        for (int i = 0; found == null && i < fm.getFragments().size(); i++) {
            found = find(fm.getFragments().get(i).getChildFragmentManager(), tag);
        }
        // The cast fails if a fragment that is not a dialog has the tag.
        return (DialogFragment) found;
    }

    /** Waits for a reward dialog's countdown, then taps its video button. */
    static void doubleByVideo(DialogFragment dialog, int closeId, int okId) {
        // The close button becomes visible when the countdown ends, and only then is the video
        // button tapped.
        waitFor(() -> dialog.getView().findViewById(closeId).getVisibility() == View.VISIBLE);
        dialog.getView().findViewById(okId).performClick();
    }

    /** A finger pulls the layout down and lets go; the layout comes back to rest once refreshed. */
    static void pull(SmartRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        // y runs 10, 60, …, 610, giving 13 events: DOWN at 10, MOVEs from 60 to 560, UP at 610.
        // Each event is timed y ms after now at x = 100, so the finger travels 600 px down.
        for (int y = 10; y <= 610; y += 50) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y == 610 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, action, 100, y, 0));
        }
        // State None means the refresh has finished and the layout is back at rest.
        waitFor(() -> layout.getState() == RefreshState.None);
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its class name, an implicit one such as ACTION_VIEW gives its
        // action, and null means nothing was started. Each call uses up the intent it reads.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
