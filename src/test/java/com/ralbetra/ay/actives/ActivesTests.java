/*
 * Shared helpers for the actives tests. Each test starts with fresh(), which clears the server's
 * state, resets the app and signs in a newly added user. open() then runs a route and builds the
 * activity that route started. dialog() waits for a tagged dialog whose view exists. click, text,
 * assertBalance and waitForToast act on that view and check it. Asynchronous results reach these
 * helpers only through waitFor polling, so anything read from a dialog, the page or a toast must
 * be waited for first.
 */
package com.ralbetra.ay.actives;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qr.common.util.GsonConvert;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.user.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import standin.LaunchApi;
import standin.User;

/**
 * What the actives tests share: a fresh server and app with a signed-in user, pages, dialogs, toasts.
 */
final class ActivesTests {
    private ActivesTests() {
    }

    /**
     * The returned user is the server's own record, so tests read its fields back to compare with
     * what the app shows.
     */
    static User fresh() {
        server().state().reset();
        TestSupport.freshApp();
        return login(server().state().addUser());
    }

    static User login(User user) {
        // Parses the JSON the launch API would answer for this user into a LoginBean and saves it,
        // so the app counts as signed in as that user without going through a login screen.
        UserInfoHelper.saveLoginBean(GsonConvert.fromJson(LaunchApi.loginJson(user, 0).toString(), LoginBean.class));
        return user;
    }

    /** The screen the route starts (the call SlideHelper makes), shown. */
    static <T extends FragmentActivity> T open(Class<T> screen, Consumer<Context> route) {
        // The route runs against the application context, and Robolectric's shadow records the
        // activity it starts; getNextStartedActivity takes that intent off the queue so the screen
        // is built from exactly what the route sent.
        route.accept(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives the activity through create, start and resume, so its views exist when
        // the helper returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The dialog shown with the tag, once its view is there. */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Dialogs are added through a fragment transaction, so findFragmentByTag can return null
        // at first, and the view is attached later still; the wait covers both.
        waitFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null;
        });
        // Looked up again because the fragment found inside the lambda cannot leave it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        return dialog;
    }

    static void click(DialogFragment dialog, int id) {
        // Relies on dialog() having waited for the view; an id that is not in the dialog gives
        // null here and a NullPointerException on the click.
        dialog.getView().findViewById(id).performClick();
    }

    static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /** The reward dialog tells the balance with the reward in. */
    static void assertBalance(DialogFragment dialog, Object coins) {
        // Only the start of the hint is checked, so later wording may vary; coins goes through
        // string concatenation, so both 300 and "300" give "You have 300 coins".
        String hint = text(dialog, R.id.txt_reward_hint);
        assertTrue(hint, hint.startsWith("You have " + coins + " coins"));
    }

    static void waitForToast(String text) {
        // String.valueOf turns a missing toast into "null", so the comparison is only false before
        // any toast, never a NullPointerException.
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
