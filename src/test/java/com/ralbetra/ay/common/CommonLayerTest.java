/*
 * Tests of the shared layer without screens. They cover the signed config request and the money
 * format its rules produce, a failed config request keeping the old config, an error answer
 * reaching the listener with the server's code and message, stored values and the saved login
 * surviving a new instance. setUp resets the app and then the server's state. forget is used
 * wherever a test must make the next call rebuild a cached static from its source.
 */
package com.ralbetra.ay.common;

import static com.ralbetra.ay.TestSupport.forget;
import static com.ralbetra.ay.TestSupport.freshApp;
import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qr.common.interfaces.OnResultListener;
import com.qr.common.net.Url;
import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.config.MoneyRatioUtils;
import com.ralbetra.ay.config.SystemConfigInfo;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.mine.MeInfoBean;
import com.ralbetra.ay.module.user.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.Req;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    @Before
    public void setUp() {
        freshApp();
        server().state().reset();
    }

    @Test
    public void configRequestIsSignedAndItsMoneyRulesFormatCoins() {
        // With the money rules forgotten, they can only come from this request's answer; until
        // then coin2money gives "***", which is what the wait checks.
        forget(MoneyRatioUtils.class, "ruleMap");
        SystemConfigUtils.request();
        waitFor(() -> server().state().lastRequest(Url.SYSTEM_CONFIG) != null
                && !"***".equals(MoneyRatioUtils.coin2money("12345", 3)));

        Req request = server().state().lastRequest(Url.SYSTEM_CONFIG);
        // Only the presence of the signing parameters is checked, not their values.
        assertNotNull(request.params.get("timeStamp"));
        assertNotNull(request.params.get("apiSign"));
        // language 3: ratio 10, no decimals, '.' between thousands, "Rp" on the left, floored
        assertEquals("Rp1.234", MoneyRatioUtils.coin2money("12345", 3));
        // A language with no rule gives "***".
        assertEquals("***", MoneyRatioUtils.coin2money("12345", 99));
    }

    @Test
    public void aFailedConfigRequestKeepsTheConfigItHad() {
        // Kept so the check below can be by identity: the same object, not merely equal content.
        SystemConfigInfo had = SystemConfigUtils.config;
        server().state().failConfig = true;
        SystemConfigUtils.request();
        waitFor(() -> server().state().lastRequest(Url.SYSTEM_CONFIG) != null);
        // A failure gives no callback to wait on, so the test waits a full second of clock time
        // after the request arrives before checking.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertSame(had, SystemConfigUtils.config);
    }

    @Test
    public void anErrorAnswerReachesTheListenerWithTheServersCodeAndMessage() {
        LoginBean stranger = new LoginBean();
        // A token the server does not know.
        stranger.token = "not-a-token";
        UserInfoHelper.saveLoginBean(stranger);
        AtomicReference<String> failure = new AtomicReference<>();
        UserInfoHelper.requestUserInfo(new OnResultListener<MeInfoBean>() {
            @Override
            public void onSuccess(MeInfoBean result) {
                // A success also ends the wait, and then fails the assert with "success".
                failure.set("success");
            }

            @Override
            public void onFail(int code, String message) {
                failure.set(code + " " + message);
            }
        });
        waitFor(() -> failure.get() != null);
        // Code and message are joined by one space, so this is code 403 with message "please
        // login".
        assertEquals("403 please login", failure.get());
    }

    @Test
    public void storedValuesSurviveANewStoreInstance() {
        SpDataStoreUtils.get().putString("k_string", "kept");
        SpDataStoreUtils.get().putInt("k_int", 7);
        SpDataStoreUtils.get().putDouble("k_double", 2.5);
        // a read waits for the writes queued before it, so both are on disk now
        assertEquals(7, SpDataStoreUtils.get().getInt("k_int", 0));
        // With the cached instance forgotten, the reads below come from a new store, so they prove
        // the values reached disk.
        forget(SpDataStoreUtils.class, "instance");
        assertEquals("kept", SpDataStoreUtils.get().getString("k_string", ""));
        assertEquals(7, SpDataStoreUtils.get().getInt("k_int", 0));
        assertEquals(2.5, SpDataStoreUtils.get().getDouble("k_double"), 0);
    }

    @Test
    public void aSavedLoginIsKeptWithItsToken() {
        // freshApp leaves no one signed in.
        assertFalse(UserInfoHelper.isLogin());
        LoginBean bean = new LoginBean();
        bean.uid = 10001;
        bean.token = "t-1";
        UserInfoHelper.saveLoginBean(bean);
        assertTrue(UserInfoHelper.isLogin());

        // With the cached bean forgotten, token and uid must come back from storage.
        forget(UserInfoHelper.class, "userInfoBean");
        assertEquals("t-1", UserInfoHelper.getAuthToken());
        assertEquals(10001, UserInfoHelper.getUserInfoBean().uid);
    }
}
