/*
 * Tests the settings screens against the server. They cover the settings list showing a bound
 * account and a logout that leaves a new guest signed in. A language choice must restart the app
 * and still apply after a simulated process restart. The about screen's update check follows the
 * config's update version, and the help screen opens the FAQ page from the config.
 */
package com.ralbetra.ay.mine;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.util.LanguageUtil;
import com.qr.common.util.SpDataStoreUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.TestSupport;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.module.launch.StartActivity;
import com.ralbetra.ay.module.mine.settings.AboutUsActivity;
import com.ralbetra.ay.module.mine.settings.CustomerCenterActivity;
import com.ralbetra.ay.module.mine.settings.FaqActivity;
import com.ralbetra.ay.module.mine.settings.LanguageSwitchActivity;
import com.ralbetra.ay.module.mine.settings.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        MineTests.fresh();
    }

    @Test
    public void settingsListBoundAccountsAndLogOutToANewGuest() {
        User user = MineTests.login(false);
        // Binds a Google account to the user. The key is the provider, a colon and the name the
        // list shows.
        server().state().accounts.put("google:Ann G", user.uid);
        SettingActivity settings = MineTests.launch(SettingActivity.class);
        RecyclerView accounts = settings.findViewById(R.id.recycler_view);
        // The account list fills after an async answer, so the test waits for the row it reads at
        // position 1.
        waitFor(() -> accounts.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_account).getVisibility());
        View google = accounts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ann G", ((TextView) google.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("English", ((TextView) settings.findViewById(R.id.txt_app_language)).getText().toString());

        // The logout view is looked up from the window's decor view, so it is found anywhere on
        // the screen.
        MineTests.click(settings.getWindow().getDecorView(), R.id.txt_login_out);
        waitFor(settings::isFinishing);
        assertTrue(UserInfoHelper.isGuestLogin());
        // After logout a guest is signed in with a different uid, so logging out replaces the user
        // rather than leaving none.
        assertNotEquals(user.uid, UserInfoHelper.getUserInfoBean().uid);
    }

    @Test
    public void theChosenLanguageSurvivesTheRestart() {
        LanguageSwitchActivity languages = MineTests.launch(LanguageSwitchActivity.class);
        RecyclerView rows = languages.findViewById(R.id.rv_language_switch);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick(); // Bahasa Indonesia
        // Choosing a language starts StartActivity and finishes the list, which restarts the app
        // from its first screen.
        assertEquals(StartActivity.class.getName(), MineTests.started(languages));
        assertTrue(languages.isFinishing());

        assertEquals("id", LanguageUtil.getAppLanguageCode()); // read after the store's write, so it is on disk
        // a new process: the store is read again from its file and the app applies the language
        TestSupport.forget(SpDataStoreUtils.class, "instance");
        Locale.setDefault(Locale.ENGLISH);
        RuntimeEnvironment.getApplication().onCreate();
        // The code is taken from Locale because older Java versions turn "id" into "in". Comparing
        // against Locale's own output keeps the check valid under either mapping.
        String id = new Locale("id").getLanguage();
        assertEquals(id, Locale.getDefault().getLanguage());
        assertEquals(id, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingActivity settings = MineTests.launch(SettingActivity.class);
        assertEquals("Bahasa Indonesia", ((TextView) settings.findViewById(R.id.txt_app_language)).getText().toString());
        assertEquals("Keluar", ((TextView) settings.findViewById(R.id.txt_login_out)).getText().toString()); // "Log out"
    }

    @Test
    public void aboutChecksForAnUpdateFromTheConfig() {
        // A config version equal to the installed one makes the check toast the up-to-date
        // message.
        requestConfigWithVersion("1.0.0"); // the installed one
        AboutUsActivity about = MineTests.launch(AboutUsActivity.class);
        about.onClickCheckUpdate(null);
        assertEquals(about.getString(R.string.update_latest_version_toast), ShadowToast.getTextOfLatestToast());

        // The info is set before the next request, so the fetched config carries it as the
        // dialog's message.
        server().state().config.getAsJsonObject("update").addProperty("info", "Faster videos");
        // 1.0.10 is above the installed 1.0.0, so the check now shows the PromptDialog instead of
        // the toast.
        requestConfigWithVersion("1.0.10");
        about.onClickCheckUpdate(null);
        View dialog = MineTests.dialog(about, "PromptDialog").requireView();
        assertEquals("Faster videos", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    private static void requestConfigWithVersion(String version) {
        server().state().config.getAsJsonObject("update").addProperty("version", version);
        SystemConfigUtils.request();
        // The request is async. Waiting for this exact version makes sure the config read
        // afterwards is the one just set, not an earlier answer.
        waitFor(() -> version.equals(SystemConfigUtils.config.updateInfo.version));
    }

    @Test
    public void helpOpensTheFaqPage() {
        SystemConfigUtils.request();
        // The FAQ address comes from the config, so the config is fetched before the help screen
        // opens.
        waitFor(() -> SystemConfigUtils.config.kefuUrl != null);
        CustomerCenterActivity help = MineTests.launch(CustomerCenterActivity.class);
        MineTests.click(help.getWindow().getDecorView(), R.id.txt_fqa);
        FaqActivity faq = MineTests.launchStarted(help, FaqActivity.class);
        WebView page = faq.findViewById(R.id.web_view);
        // The page loaded is the server's base URL followed by web/kefu.html.
        assertEquals(server().state().baseUrl + "web/kefu.html", shadowOf(page).getLastLoadedUrl());
    }
}
