/*
 * Static helpers shared by all tests. Loading the class installs a JVM-wide ProxySelector, so
 * every test that uses it can reach only loopback hosts. freshApp resets static singletons of the
 * app and libraries through reflection and sets up the shadow application. waitFor pumps the
 * paused main looper in 10 ms steps and sleeps in between, so answers from other threads can land.
 */
package com.ralbetra.ay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.common.UserInfoHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Helpers for the tests: the stand-in server (started once, on the api.host port) and waiting
 * for answers that arrive on other threads while the main looper runs.
 */
public final class TestSupport {
    /**
     * Only static members; no instances.
     */
    private TestSupport() {
    }

    static {
        // Only this machine is reached: a library's request to any other host goes to a closed port.
        ProxySelector loopbackOnly = new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                // Loopback hosts go direct, so the local server is reached without a proxy.
                if (host != null && (host.equals("127.0.0.1") || host.equals("localhost"))) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        };
        // Set once per JVM when the class first loads. It applies to every client that asks
        // ProxySelector.getDefault, which includes HttpURLConnection and OkHttp by default.
        ProxySelector.setDefault(loopbackOnly);
    }

    public static StandInServer server() {
        return StandInServer.startFromProperty();
    }

    /**
     * Static state lives on from test to test in one sandbox: call this in @Before so the store,
     * the user and the event bus start empty in each test's new app.
     */
    public static void freshApp() {
        // Setting these singletons to null means the next use does not reach the earlier test's
        // instance.
        forget(SpDataStoreUtils.class, "instance");
        forget(UserInfoHelper.class, "userInfoBean");
        // screens of earlier tests are never destroyed: drop their event-bus observers
        try {
            // Reads the private map inside LiveEventBusCore through reflection; a renamed field
            // fails the test with AssertionError.
            Field bus = LiveEventBusCore.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // INTERNET is granted on the shadow application for the new app.
        app.grantPermissions(Manifest.permission.INTERNET);
        // no advertising-id service here: a bind that never connects would block the Facebook SDK
        app.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * Works only on static reference fields, because the receiver is null. On a primitive field,
     * set(null, null) throws IllegalArgumentException, which this catch does not handle.
     */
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
     * Runs the main looper, letting its clock move on with the real one, until the condition
     * holds; fails after about 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of 10 ms on the looper clock give about 10 s. Wall time is longer, because
        // of the real sleeps and the work done in each round.
        for (int i = 0; i < 1000; i++) {
            // Moves the paused looper's clock forward 10 ms and runs the tasks that are due, so
            // delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The check comes after the idle, so even a condition that is already true runs one
            // idle step first.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives background threads, such as network clients, time to finish
                // and post to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing the test.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
