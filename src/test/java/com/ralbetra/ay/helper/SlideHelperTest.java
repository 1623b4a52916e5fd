/*
 * Robolectric tests for SlideHelper.clickBanner, which turns a tapped slide into navigation and a
 * report to REPORT_BANNER_AD. Slides are built by hand with a page type, a URL and a login switch.
 * The tests check the screen that opens next and the report parameters recorded by the test
 * server. They also cover a guest sent to login, an unknown type that only shows a toast, an
 * offline tap, and a help slide that takes its query from DeepLinkManager.
 */
package com.ralbetra.ay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.helper.slide.SlideHelper;
import com.ralbetra.ay.helper.slide.SlideInfo;
import com.ralbetra.ay.module.user.LoginActivity;
import com.ralbetra.ay.thrid.deepLink.DeepLinkManager;
import com.ralbetra.ay.web.WebActivity;
import com.ralbetra.ay.web.WebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import standin.Req;

@RunWith(RobolectricTestRunner.class)
public class SlideHelperTest extends WebTestBase {

    /**
     * Builds a slide whose tj_id is 100 plus its id, so slide 5 carries 105; the report's type
     * parameter is expected to equal that value.
     */
    private static SlideInfo slide(int id, int pageType, String url, int switchLogin) {
        SlideInfo slide = new SlideInfo();
        slide.id = id;
        slide.tj_id = 100 + id;
        slide.page_type = pageType;
        slide.url = url;
        slide.switch_login = switchLogin;
        return slide;
    }

    /**
     * Waits until the server has a report keyed by this slide id, then returns the latest banner
     * report, so it assumes no other banner report arrives in between.
     */
    private Req reportOf(int id) {
        TestSupport.waitFor(() -> state.slideReports.containsKey(id));
        return state.lastRequest(Url.REPORT_BANNER_AD);
    }

    @Test
    public void aWebLinkSlideOpensItsPageAndIsReportedAsAClick() {
        login(false);
        String url = state.baseUrl + "web/kefu.html";
        SlideHelper.clickBanner(app, slide(5, 4, url, 0));
        assertEquals(url, web(startNext(WebActivity.class)).getLastLoadedUrl());
        Req report = reportOf(5);
        assertEquals("105", report.params.get("type"));
        // A plain banner tap is reported with show "0".
        assertEquals("0", report.params.get("show"));
    }

    @Test
    public void aGuestGoesToLoginForASlideThatNeedsItAndAnUnknownTypeOnlyToasts() {
        login(true);
        SlideHelper.clickBanner(app, slide(6, 4, state.baseUrl + "web/vip.html", 1));
        startNext(LoginActivity.class);
        // Page type 99 is not handled: the only outcome is the common_not_page_type_hint toast,
        // and no activity starts.
        SlideHelper.clickBanner(app, slide(7, 99, "", 0));
        assertEquals(app.getString(R.string.common_not_page_type_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        SlideHelper.clickBanner(app, slide(8, 4, state.baseUrl + "web/vip.html", 0));
        reportOf(8);
        // Only slide 8 was reported; the slide that sent the guest to login and the unknown type
        // left no report.
        assertEquals(1, state.slideReports.size());
    }

    @Test
    public void aSlideTappedOfflineStillOpensItsPageAndTheFailedReportGoesNowhere() {
        login(false);
        String url = state.baseUrl + "web/kefu.html";
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected, so an unhandled failure of the
        // report would show up in this list.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // the report is sent at once, so it has failed when the tap returns
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // The server is stopped so the report request fails during the tap.
        TestSupport.server().stop();
        try {
            SlideHelper.clickBanner(app, slide(5, 4, url, 0));
        } finally {
            // The RxJava hooks are reset in finally, so a failed tap cannot leave them changed for
            // later code.
            RxJavaPlugins.reset();
            TestSupport.server();
        }
        assertEquals(url, web(startNext(WebActivity.class)).getLastLoadedUrl());
        // The page opened anyway, and the list is empty, so the failed report was handled and
        // never reached the global handler.
        assertEquals(Collections.emptyList(), unhandled);
    }

    @Test
    public void theHelpSlideCarriesTheDeepLinksPageTypeAndTime() {
        login(false);
        // The deep link supplies page_type=15 and help_time=1700, and the help slide with an empty
        // URL is expected to copy both onto help.html.
        DeepLinkManager.getInstance().fillData(Uri.parse(state.baseUrl + "?page_type=15&help_time=1700"));
        try {
            SlideHelper.clickBanner(app, slide(9, 15, "", 0));
            assertEquals(state.baseUrl + "web/help.html?page_type=15&help_time=1700",
                    web(startNext(WebActivity.class)).getLastLoadedUrl());
        } finally {
            // The link is refilled with the bare base URL in finally, so later tests do not
            // inherit these parameters.
            DeepLinkManager.getInstance().fillData(Uri.parse(state.baseUrl));
        }
    }
}
