/*
 * Checks app start from SplashActivity against the local business server. It covers which page the
 * splash opens on a first and on a later start, which preferences start-up records, that a
 * logged-in user's push installation id reaches the server, and how the developer-options screen
 * stores the server address. startApp builds the splash, runs the main looper until the splash
 * finishes, and returns the intent it started. Preferences are set before startApp because
 * start-up reads them while the splash runs.
 */
package com.fenvetix.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import com.avos.avoscloud.AVInstallation;
import com.fenvetix.platform.R$string;
import com.fenvetix.platform.activity.DebugSettingsActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.shopkeeper.activity.GuideActivity;
import com.fenvetix.shopkeeper.activity.SplashActivity;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;
import com.fenvetix.testing.AppTestBase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    /** Starts the launcher and runs AppInit until the splash opens its next page. */
    private Intent startApp() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started page once.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheGuideThenHomeAndKeepsTheWebFileVersions() throws Exception {
        startServer();
        Intent next = startApp();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("KEY_NEXT_PAGE"));
        // A first start records the home web-file version; the later-start test shows that it
        // stays empty when the guide is skipped.
        assertEquals("3", LklPreferences.getInstance().getString("webfile_version_home"));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(android.R.id.content);
        ((android.view.ViewGroup) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(1).performClick();
        // The guide's button is the second child of its root layout; tapping it opens the home
        // page and finishes the guide.
        assertEquals(WebHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterStartsGoHomeAndRecordTheVersion() throws Exception {
        startServer();
        // Clearing the first-open flag skips the guide, so the splash goes straight to
        // WebHomeActivity.
        LklPreferences.getInstance().put("first_open_app", false);
        Intent next = startApp();
        assertEquals(WebHomeActivity.class.getName(), next.getComponent().getClassName());
        // The app code is recorded on this start as well, while the web-file version stays empty.
        assertEquals("1", LklPreferences.getInstance().getString("app_code"));
        assertEquals("", LklPreferences.getInstance().getString("webfile_version_home"));
    }

    @Test
    public void aLoggedInUsersPushTokenReachesTheServer() throws Exception {
        startServer();
        LklPreferences.getInstance().put("first_open_app", false);
        // These stored values make start-up treat the user as logged in with this mobile number.
        LklPreferences.getInstance().putString("hasLogined", "true");
        LklPreferences.getInstance().putString("mobile", "13800000001");
        startApp();
        // The token can reach the server after the splash has finished, so the test waits for it
        // separately.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.getPushTokens().containsKey("13800000001");
            }
        });
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(), server.getPushTokens().get("13800000001"));
        assertTrue(ApplicationEx.getInstance().isAppClosed());
    }

    @Test
    public void developerOptionsAreSeededShownSavedAndLeftWithResultOk() {
        ActivityController<DebugSettingsActivity> controller = Robolectric.buildActivity(DebugSettingsActivity.class).setup();
        DebugSettingsActivity settings = controller.get();
        String key = settings.getString(R$string.debug_key_server_address);
        EditTextPreference address = (EditTextPreference) settings.findPreference(key);
        // The server-address preference shows the built-in default address as its summary.
        assertEquals("http://203.0.113.10:81/appAdmin/", address.getSummary());

        // setText does not call the change listener, so the listener is called by hand first, as
        // the dialog would call it. The summary then shows the new address, and setText persists
        // it under the same key.
        address.getOnPreferenceChangeListener().onPreferenceChange(address, "http://127.0.0.1:8080/");
        address.setText("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", address.getSummary());
        assertEquals("http://127.0.0.1:8080/", PreferenceManager.getDefaultSharedPreferences(settings).getString(key, null));

        settings.onBackPressed();
        // Back leaves the screen with RESULT_OK and finishes it.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
