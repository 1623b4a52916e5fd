/*
 * Helpers the mine tests share. Each test first clears the server state and starts a fresh app,
 * then may sign in a server user by saving that user's login answer on the device. It then builds
 * screens through Robolectric, reads which screen an activity started, and finds dialogs by
 * fragment tag. fresh() has to come before login(), because the reset would remove the user that
 * login() adds.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.server;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qr.common.util.GsonConvert;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.user.LoginBean;

import org.robolectric.Robolectric;

import standin.LaunchApi;
import standin.User;

/**
 * What the mine tests share: a fresh server and app, a signed-in user, screens and dialogs.
 */
final class MineTests {
    private MineTests() {
    }

    static void fresh() {
        // The server state is reset before the app restarts, so users added by an earlier test do
        // not carry over.
        server().state().reset();
        TestSupport.freshApp();
    }

    /** A server account signed in on the device; guest or not. */
    static User login(boolean guest) {
        User user = server().state().addUser();
        // The server keeps the guest flag as 1 or 0, not as a boolean.
        user.is_guest = guest ? 1 : 0;
        // No login request is made: the server's own login JSON for this user is turned into a
        // LoginBean and saved, as though a login had just answered.
        UserInfoHelper.saveLoginBean(GsonConvert.fromJson(LaunchApi.loginJson(user, 0).toString(), LoginBean.class));
        return user;
    }

    static <T extends Activity> T launch(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen the activity started last, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so started() and launchStarted()
        // on the same activity each consume one intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static <T extends Activity> T launchStarted(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The new activity gets the started intent with its extras, as it would on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The dialog shown with the tag, once it is there. */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The dialog may be added after a posted transaction or an async answer, so the lookup
        // waits. The cast expects the tag to name a DialogFragment.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(View root, int id) {
        // Throws NullPointerException if no view with this id is under root.
        root.findViewById(id).performClick();
    }
}
