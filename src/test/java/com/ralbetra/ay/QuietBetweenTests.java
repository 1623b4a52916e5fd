/*
 * Polls the server's request count every QUIET_MS and lets setup go on only when two reads in a
 * row match. Setup therefore waits at least one full period with no new request.
 */
package com.ralbetra.ay;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's app. The last test's screens may still
 * wait for answers of the stand-in server; one that reaches the main looper while the next app is
 * being set up runs there before that app has its instrumentation, and fails that test (Glide, for
 * one, checks a permission through it). So the setup waits until the server has had no request for
 * a while: the answers then reach the old looper, which the setup empties.
 */
public class QuietBetweenTests implements TestEnvironmentLifecyclePlugin {
    private static final long QUIET_MS = 200;

    @Override
    public void onSetupApplicationState() {
        try {
            int seen;
            do {
                // For example, a count of 12, then 13 after the sleep, loops again; 13 followed by
                // 13 ends the wait.
                seen = TestSupport.server().state().requests().size();
                Thread.sleep(QUIET_MS);
            } while (TestSupport.server().state().requests().size() != seen);
        } catch (InterruptedException e) {
            // On interrupt, the flag is restored and setup goes on without waiting further.
            Thread.currentThread().interrupt();
        }
    }
}
