/*
 * A single test that walks the app's launch screen by screen. It builds StartActivity from the
 * launcher intent and then loops: pump the looper, save a screenshot, and while the screen is
 * still StartActivity, build the activity it started next. NATIVE graphics mode makes drawing
 * produce real pixels for the PNG files.
 */
package com.ralbetra.ay;

import static com.ralbetra.ay.TestSupport.freshApp;
import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralbetra.ay.module.launch.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the host's part only. Starts the stand-in server, launches the app
 * with the launcher intent, starts each activity the app asks for until MainActivity shows, and
 * saves a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws IOException {
        // Starts the server before freshApp and before the app's first request.
        server();
        freshApp();
        // Uses the app's real launcher intent, so StartActivity gets the extras it would get from
        // a launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        int step = 1;
        while (true) {
            // A condition that is always true still idles the main looper once for 10 ms, so work
            // already posted runs before the screenshot.
            waitFor(() -> true);
            screenshot(activity, step++);
            // The loop ends at the first screen that is not StartActivity.
            if (!(activity instanceof StartActivity)) {
                break;
            }
            // A copy in a local variable, because the lambda needs a variable that is effectively
            // final.
            Activity current = activity;
            // Fails after about 10 s if StartActivity never starts another activity.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // setup() brings the new activity to resumed; the previous one is never destroyed.
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit intent, because getComponent is read without a null check.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void screenshot(Activity activity, int step) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Needs a decor view that has been laid out, since createBitmap throws on a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the mkdirs result is ignored.
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, step 2 on MainActivity writes "2-MainActivity.png".
        File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[LaunchApp] " + activity.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
    }
}
