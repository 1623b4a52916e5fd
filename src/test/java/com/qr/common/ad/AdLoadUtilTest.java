/*
 * Robolectric tests of ad loading through AdLoadUtil against the local server's ad pools, using
 * AdTestBase's host activity and fresh state. A test first adds entries with AdApi.unit, each a
 * key, a number and a network code. It then starts loads and pumps the main looper with waitFor
 * until listener events or the REPORT_AD request arrive. Finally it checks the exact event order,
 * which network class cacheAd holds under each code, and the parameters the app reported.
 */
package com.qr.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.qr.common.R;
import com.qr.common.ad.csj.CsjNativeAdBanner;
import com.qr.common.ad.csj.CsjNativeAdCustom;
import com.qr.common.ad.facebook.FaceBookNativeAdCustom;
import com.qr.common.ad.google.GoogleCollapsibleBanner;
import com.qr.common.ad.google.GoogleNativeAd;
import com.qr.common.ad.lovin.LovinNativeAd;
import com.qr.common.ad.mintegral.MintegralBanner;
import com.qr.common.ad.util.AdLoadUtil;
import com.qr.common.ad.util.AdPoolUtil;
import com.qr.common.net.Url;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.web.BannerAdLoadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdApi;
import standin.Req;

@RunWith(RobolectricTestRunner.class)
public class AdLoadUtilTest extends AdTestBase {

    @Test
    public void rewardedVideoClosesAfterCompletionAndIsReported() {
        List<String> events = new ArrayList<>();
        // No unit is added here, so the entry for this key comes from the pool the server starts
        // with. That entry's code is "csj-reward-video".
        AdLoadUtil.loadVideo(activity, "MONEY_TYJL_VIDEO_201", record(events));
        // Waits for both completeClose and the report request, which may arrive in either order.
        TestSupport.waitFor(() -> events.contains("completeClose") && state.lastRequest(Url.REPORT_AD) != null);

        // For a rewarded video, complete comes before closed, and completeClose comes last. Any
        // extra or repeated event fails the test.
        assertEquals(Arrays.asList("loaded", "showed", "complete", "closed", "completeClose"), events);
        Req report = state.lastRequest(Url.REPORT_AD);
        assertEquals("MONEY_TYJL_VIDEO_201", report.params.get("ad_key"));
        assertEquals("csj-reward-video", report.params.get("code"));
        // position is "0" here, against "1" when the second entry serves in the fallback test.
        // layer is "default" because no user is logged in.
        assertEquals("0", report.params.get("position"));
        assertEquals("default", report.params.get("layer"));
    }

    @Test
    public void viewFormatsShowTheKeysNetworkInTheirContainer() {
        // Only these two keys get new entries; the other four keys load from the server's starting
        // pool.
        AdApi.unit(pool(), "WEB_NATIVE_BANNER", 4, "csj-native-banner");
        AdApi.unit(pool(), "CHANGE_3_1", 2, "admob-native");
        // Six containers, one per view format, each later checked with showsAd.
        FrameLayout[] c = new FrameLayout[6];
        for (int i = 0; i < c.length; i++) {
            c[i] = new FrameLayout(activity);
        }
        BannerAdLoadUtil webBanner = new BannerAdLoadUtil();
        // This key's entry has the composite code "mb-banner-placement,mb-banner-unit", under
        // which cacheAd stores it.
        AdLoadUtil.loadBanner(activity, c[0], "PAGE_AERN_BANNER", null);
        AdLoadUtil.loadCollapsibleBanner(activity, c[1], "PAGE_INPUTCODE_BANNER_FLEX", 1, null);
        webBanner.loadBannerAd(activity, c[2], "WEB_NATIVE_BANNER");
        AdLoadUtil.loadNativeCustom(activity, new AdLoadUtil.AdHoldView(c[3]), 4, "MONEY_ZL_LQJLFC", null);
        AdLoadUtil.loadNativeCustom(activity, new AdLoadUtil.AdHoldView(c[4]), 6, "INDEX_VIDEO_NATIVE", null);
        AdLoadUtil.load3Change1(activity, c[5], "CHANGE_3_1", 3, null);
        // Waits until every container shows "Ad" and the web banner's bannerIsLoad is TRUE. The
        // Boolean.TRUE comparison also covers the null value it has before loading.
        TestSupport.waitFor(() -> Arrays.stream(c).allMatch(AdTestBase::showsAd) && Boolean.TRUE.equals(webBanner.bannerIsLoad.getValue()));

        // cacheAd is keyed by the entry's code, so each assertion ties a code to the network class
        // that served it.
        assertTrue(AdLoadUtil.cacheAd.get("mb-banner-placement,mb-banner-unit") instanceof MintegralBanner);
        assertTrue(AdLoadUtil.cacheAd.get("admob-collapsible-banner") instanceof GoogleCollapsibleBanner);
        assertTrue(AdLoadUtil.cacheAd.get("csj-native-banner") instanceof CsjNativeAdBanner);
        assertTrue(AdLoadUtil.cacheAd.get("fb-native-help") instanceof FaceBookNativeAdCustom);
        // The custom native load leaves the layout holding fl_native_ad inside c[3].
        assertNotNull(c[3].findViewById(R.id.fl_native_ad));
        assertTrue(AdLoadUtil.cacheAd.get("max-native-feed") instanceof LovinNativeAd);
        assertTrue(AdLoadUtil.cacheAd.get("admob-native") instanceof GoogleNativeAd);
    }

    @Test
    public void fullScreenAndDialogFormatsReportShowAndClose() {
        // The reward interstitial and the two dialog formats get their entries here; TXCG_CYSQP
        // uses the starting pool.
        AdApi.unit(pool(), "REWARD_INTERSTITIAL", 2, "admob-rewarded-interstitial");
        AdApi.unit(pool(), "FULL_DIALOG", 8, "mb-placement,mb-unit");
        AdApi.unit(pool(), "LING_DIALOG", 9, "max-native-dialog");
        List<String> interstitial = new ArrayList<>();
        List<String> rewardInterstitial = new ArrayList<>();
        AdLoadUtil.loadInterstitial(activity, "TXCG_CYSQP", record(interstitial));
        AdLoadUtil.loadRewardInterstitial(activity, "REWARD_INTERSTITIAL", record(rewardInterstitial));
        TestSupport.waitFor(() -> interstitial.contains("closed") && rewardInterstitial.contains("completeClose"));
        assertEquals(Arrays.asList("loaded", "showed", "closed"), interstitial);
        // An interstitial reports no completion events, while a reward interstitial reports the
        // same five events as a rewarded video.
        assertEquals(Arrays.asList("loaded", "showed", "complete", "closed", "completeClose"), rewardInterstitial);

        // The dialogs are checked one at a time because ShadowDialog.getLatestDialog returns only
        // the newest dialog.
        for (String key : new String[]{"FULL_DIALOG", "LING_DIALOG"}) {
            List<String> events = new ArrayList<>();
            if (key.equals("FULL_DIALOG")) {
                AdLoadUtil.loadNativeFullDialog(activity, key, record(events));
            } else {
                AdLoadUtil.loadNativeLingDialog(activity, key, record(events));
            }
            TestSupport.waitFor(() -> events.contains("showed"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must still be showing, with the "Ad" text somewhere inside its decor
            // view.
            assertTrue(dialog.isShowing() && showsAd(dialog.getWindow().getDecorView()));
            // Dismissing the dialog should produce closed, and the loop waits for it before the
            // next key.
            dialog.dismiss();
            TestSupport.waitFor(() -> events.contains("closed"));
        }
    }

    @Test
    public void aKeyWithoutEntriesFailsAndAFailingEntryGivesWayToTheNext() {
        // FALLBACK gets two entries: the first is expected to fail, which hands the load to
        // "max-interstitial-2".
        AdApi.unit(pool(), "FALLBACK", 8, "no-placement-and-unit");
        AdApi.unit(pool(), "FALLBACK", 9, "max-interstitial-2");
        List<String> none = new ArrayList<>();
        List<String> fallback = new ArrayList<>();
        // This key has no entries, so the only event expected is error.
        AdLoadUtil.loadInterstitial(activity, "NO_SUCH_KEY", record(none));
        AdLoadUtil.loadInterstitial(activity, "FALLBACK", record(fallback));
        // Waits for the unknown key's error, the fallback's closed and the report.
        TestSupport.waitFor(() -> !none.isEmpty() && fallback.contains("closed") && state.lastRequest(Url.REPORT_AD) != null);

        assertEquals(Arrays.asList("error"), none);
        assertEquals(Arrays.asList("loaded", "showed", "closed"), fallback);
        Req report = state.lastRequest(Url.REPORT_AD);
        assertEquals("max-interstitial-2", report.params.get("code"));
        // position "1" marks the second entry as the one that served.
        assertEquals("1", report.params.get("position"));
    }

    @Test
    public void thePoolOfTheUsersLayerIsKeptForTheNextStart() {
        // The logged-in server user is put in layer "b", and layer "b" gets its own pool.
        login().user_layey = "b";
        state.ads.pools.put("b", new com.google.gson.JsonObject());
        AdApi.unit(state.ads.pools.get("b"), "MONEY_TYJL_VIDEO_201", 2, "admob-rewarded-b");
        // Waits until the fetched config sets the ad key to "b" and the pool has been saved under
        // KEY_AD_POOL.
        AdPoolUtil.requestAdPool();
        TestSupport.waitFor(() -> "b".equals(AdLoadUtil.getAdKey())
                && !com.qr.common.util.SpDataStoreUtils.get().getString("KEY_AD_POOL", "").isEmpty());

        // Clears the ad key and the in-memory pool, then runs init as a new start would, leaving
        // only the saved copy.
        AdLoadUtil.setAdKey(null);
        TestSupport.forget(AdPoolUtil.class, "adPool");
        AdPoolUtil.init(activity.getApplication());
        // init restores "b" from the saved pool without a request.
        assertEquals("b", AdLoadUtil.getAdKey());
        List<String> events = new ArrayList<>();
        AdLoadUtil.loadVideo(activity, "MONEY_TYJL_VIDEO_201", record(events));
        TestSupport.waitFor(() -> state.lastRequest(Url.REPORT_AD) != null);
        // The video now comes from layer b's entry.
        assertEquals("admob-rewarded-b", state.lastRequest(Url.REPORT_AD).params.get("code"));
        // Exactly one get_ad_config request was made in the whole test, so the new start used the
        // saved pool rather than fetching again.
        assertEquals(1, state.requests().stream().filter(r -> r.path.endsWith("get_ad_config")).count());
    }

    @Test
    public void adTestScreenLoadsThePangleCustomNativeIntoItsFrame() {
        // The host screen's own button starts a load into its fl_ad frame; cacheAd then holds the
        // code that screen passes.
        activity.findViewById(R.id.btn_native_custom).performClick();
        TestSupport.waitFor(() -> showsAd(activity.findViewById(R.id.fl_ad)));
        assertTrue(AdLoadUtil.cacheAd.get("YOUR_CSJ_NATIVE_AD_ID") instanceof CsjNativeAdCustom);
    }
}
