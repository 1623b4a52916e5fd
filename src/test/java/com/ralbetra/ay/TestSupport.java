package com.ralbetra.ay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.common.UserInfoHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Helpers for the tests: the stand-in server (started once, on the api.host port) and waiting
 * for answers that arrive on other threads while the main looper runs.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.startFromProperty();
    }

    /**
     * Static state lives on from test to test in one sandbox: call this in @Before so the store
     * and the user start empty in each test's new app.
     */
    public static void freshApp() {
        forget(SpDataStoreUtils.class, "instance");
        forget(UserInfoHelper.class, "userInfoBean");
    }

    public static void forget(Class<?> cls, String staticField) {
        try {
            Field field = cls.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
