/*
 * Base class for the app's Robolectric tests. It clears listed singletons before each test, starts
 * and stops the local business server, writes developer-option settings, and waits for
 * asynchronous work by running the main looper. Tests call startServer or setServerAddress before
 * building any activity that reads the server address. If a test started the server, it is stopped
 * after that test.
 */
package com.fenvetix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenvetix.platform.R$string;
import com.fenvetix.server.BusinessServer;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric with the app's manifest and resources; the app's singletons are dropped
 * before each test, since Robolectric makes a new Application (and data folder) for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each listed class must declare a static field named instance; a missing class or field makes
     * every test fail in dropSingletons with a reflection exception.
     */
    private static final String[] SINGLETONS = {
            "com.fenvetix.platform.common.LklPreferences",
            "com.fenvetix.library.DBHelper",
            "com.fenvetix.platform.dao.UserDao",
            "com.fenvetix.platform.launcher.BusinessLauncher",
            "com.fenvetix.core.fileupgrade.FileUpgradeExternalInvoke",
            "com.fenvetix.platform.common.DialogController",
            "com.fenvetix.shopkeeper.receiver.PushMessageManager",
            "com.fenvetix.shopkeeper.receiver.NotificationCreator",
            "com.ixnofen.location.server.LocationServer",
            "com.fenvetix.ui.common.LocationUtil",
            "com.fenvetix.platform.swiper.SwipeLauncher",
            "com.fenvetix.platform.swiper.SwiperManager",
    };

    @Before
    public void dropSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            // Nulling the static field makes the next getInstance call build a new object for this
            // test's Application instead of reusing one from an earlier test.
            field.set(null, null);
        }
    }

    protected BusinessServer server;

    /** Starts the business server stand-in and points the server-address setting at it. */
    protected BusinessServer startServer() throws Exception {
        server = new BusinessServer();
        // The setting is written before any activity is built, so the app's requests go to this
        // server.
        setServerAddress(server.getBaseUrl());
        return server;
    }

    protected void setServerAddress(String address) {
        setSetting(R$string.debug_key_server_address, address);
    }

    /** Stores a developer-options setting (keyed by its string resource). */
    protected void setSetting(int key, String value) {
        // commit writes synchronously, so the value can be read as soon as this returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(key), value)
                .commit();
    }

    /** Points the remote-page setting at the url and opens the home page. */
    protected WebHomeActivity openHome(String pageUrl) {
        setSetting(R$string.debug_key_remote_sencha, pageUrl);
        return Robolectric.buildActivity(WebHomeActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Tests that never start a server leave the field null, and nothing is stopped.
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles 50 ms of looper time and then sleeps 10 ms of real time, so that both
        // main-thread work and background threads can progress. The condition is checked once more
        // after the deadline, so the assertion reports the final state.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.call());
    }
}
