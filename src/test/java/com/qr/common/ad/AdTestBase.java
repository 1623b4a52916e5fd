/*
 * Resets everything the ad code keeps in static fields, then builds the host activity, so each
 * test starts with no pool, no cache and an empty store. The helpers give tests the default pool's
 * JSON to add entries to, a logged-in server user, a locked read of a user's coins, a listener
 * that records event names, and a view-tree search for the "Ad" text.
 */
package com.qr.common.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qr.common.ad.base.QxADListener;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.ad.util.AdPoolUtil;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.user.LoginBean;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import standin.State;
import standin.User;

/**
 * A fresh app, server state and ad pool per test, with the ad test screen as the host activity.
 */
public abstract class AdTestBase {
    protected State state;
    protected AdUnitTestActivity activity;

    @Before
    public void setUpAds() throws Exception {
        // Runs before the activity is built, so the new screen sees an empty store, no user and an
        // empty event bus.
        TestSupport.freshApp();
        state = TestSupport.server().state();
        state.reset();
        // Both fields are static, so the pool and requesting are reset to keep an earlier test's
        // values from carrying over.
        TestSupport.forget(AdPoolUtil.class, "adPool");
        Field requesting = AdPoolUtil.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        requesting.setBoolean(null, false);
        // cacheAd is static; clearing it means the assertions on its entries see only this test's
        // loads.
        AdLoadUtil.cacheAd.clear();
        // setup() takes the activity to resumed, and building it last means it starts with the
        // reset state.
        activity = Robolectric.buildActivity(AdUnitTestActivity.class).setup().get();
    }

    protected JsonObject pool() {
        // The pool the tests add entries to for the "default" layer, which is the layer reported
        // when no user layer is set.
        return state.ads.pools.get("default");
    }

    protected User login() {
        // Adds a user on the server, then saves its uid and token, so the app counts as logged in
        // as that user.
        User user = state.addUser();
        LoginBean bean = new LoginBean();
        bean.uid = user.uid;
        bean.token = user.token;
        UserInfoHelper.saveLoginBean(bean);
        return user;
    }

    protected String coins(User user) {
        // Locks on state so the read is ordered with writes made under the same lock.
        synchronized (state) {
            return user.coin;
        }
    }

    /** Records the events' names in order. */
    protected static QxADListener record(List<String> events) {
        // Each callback appends its own name. The tests compare whole lists, so a repeated or
        // extra event makes them fail.
        return new QxADListener() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onError(String message) {
                events.add("error");
            }

            @Override
            public void onShowed() {
                events.add("showed");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onPlayComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoCompleteClose() {
                events.add("completeClose");
            }
        };
    }

    /** Whether the view shows an ad's placeholder text "Ad". */
    protected static boolean showsAd(View view) {
        // contentEquals compares by content, so styled text with spans still matches "Ad".
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children, returning at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsAd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
