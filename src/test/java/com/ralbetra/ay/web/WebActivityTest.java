/*
 * Tests WebActivity and its JavaScript bridge: loading pages, answering the page through
 * javascript: URLs, page objects that open another screen and are reported, blocked back, a login
 * that reloads the page, and banner visibility. The base class resets the server state and config
 * before each test. Each test signs in, opens a page with openPage, calls AndroidInterface methods
 * directly as the page would, and reads ShadowWebView's last loaded URL or the reload count.
 */
package com.ralbetra.ay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.module.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends WebTestBase {

    @Test
    public void thePageLoadsWithTheBridgeAndGetsTheUserBack() {
        // A guest user, whose uid and token have to come back to the page.
        User user = login(true);
        String url = state.baseUrl + "web/invite.html";
        WebActivity activity = openPage(url);
        assertEquals(url, web(activity).getLastLoadedUrl());

        // The bridge answers by loading javascript:showUser('…') with the user's data as its
        // argument.
        bridge(activity).callGetUserInfo("showUser");
        TestSupport.waitFor(() -> web(activity).getLastLoadedUrl().startsWith("javascript:showUser('"));
        assertTrue(web(activity).getLastLoadedUrl().contains("\"uid\":" + user.uid));

        bridge(activity).callRequestHeaderInfo("onHeaders");
        // The headers sent to the page carry the user's token under ct-token.
        TestSupport.waitFor(() -> web(activity).getLastLoadedUrl().contains("\"ct-token\":\"" + user.token + "\""));
    }

    @Test
    public void aPageObjectOpensItsTargetClosesThePageAndIsReported() {
        login(false);
        WebActivity activity = openPage(state.baseUrl + "web/help.html");
        // The object's url names the next page, and its id and tj_id are expected back in the
        // report.
        bridge(activity).callPageObject("{\"id\":7,\"tj_id\":3,\"page_type\":4,\"url\":\"" + state.baseUrl + "web/kefu.html\"}");
        // The current page closes itself after opening the target.
        TestSupport.waitFor(activity::isFinishing);
        WebActivity next = startNext(WebActivity.class);
        assertEquals(state.baseUrl + "web/kefu.html", web(next).getLastLoadedUrl());
        // The report is keyed by the object's id, 7, and its type parameter carries the tj_id, 3.
        TestSupport.waitFor(() -> state.slideReports.containsKey(7));
        assertEquals("3", state.lastRequest(com.qr.common.net.Url.REPORT_BANNER_AD).params.get("type"));
    }

    @Test
    public void aBlockedBackCallsThePageAndALoginFromThePageReloadsIt() {
        login(true);
        WebActivity activity = openPage(state.baseUrl + "web/help.html");
        bridge(activity).blockBack("onBack");
        // The condition holds at once. The wait is used only to give the bridge's work its turn
        // before back is pressed.
        TestSupport.waitFor(() -> true);
        activity.onBackPressed();
        // With back blocked, pressing back loads the page's handler instead of closing the screen.
        assertEquals("javascript:onBack()", web(activity).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        bridge(activity).callLogin();
        TestSupport.waitFor(() -> true);
        // The login screen is started for a result, so its answer comes back to this activity.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        // RESULT_OK from login makes exactly one reload.
        assertEquals(1, web(activity).getReloadInvocations());
    }

    @Test
    public void theBannerShowsBelowThePageUnlessThePageShowsADialog() {
        login(true);
        WebActivity activity = openPage(state.baseUrl + "web/invite.html");
        View ad = activity.findViewById(R.id.fl_ad);
        bridge(activity).showBanner("WEB_BANNER");
        TestSupport.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        // While the page reports a dialog the banner is hidden. When the dialog ends it comes
        // back, until jsHideBanner hides it.
        bridge(activity).isShowDialog(true);
        TestSupport.waitFor(() -> ad.getVisibility() == View.GONE);
        bridge(activity).isShowDialog(false);
        TestSupport.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        bridge(activity).jsHideBanner();
        TestSupport.waitFor(() -> ad.getVisibility() == View.GONE);
    }
}
