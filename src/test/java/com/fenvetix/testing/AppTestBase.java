package com.fenvetix.testing;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric with the app's manifest and resources; the app's singletons are dropped
 * before each test, since Robolectric makes a new Application (and data folder) for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] SINGLETONS = {
            "com.fenvetix.platform.common.LklPreferences",
            "com.fenvetix.library.DBHelper",
            "com.fenvetix.platform.dao.UserDao",
    };

    @Before
    public void dropSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
