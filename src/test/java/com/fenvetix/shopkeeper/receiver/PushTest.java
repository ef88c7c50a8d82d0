package com.fenvetix.shopkeeper.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.shopkeeper.activity.SplashActivity;
import com.fenvetix.testing.AppTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> push(String data) {
        Intent intent = new Intent("com.fenvetix.shopkeeper.avos");
        intent.putExtra("com.avos.avoscloud.Data", data);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushIsNotifiedWithTheAppsSoundAndOpensTheSplashOfAClosedApp() throws Exception {
        List<Notification> shown = push("{\"id\":\"p1;0\",\"title\":\"New order\",\"alert\":\"Table 4: two teas\"}");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("New order", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Table 4: two teas", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("android.resource://com.fenvetix.shopkeeper/2131099649", n.sound.toString());
        assertArrayEquals(new long[] {0, 100, 200, 300}, n.vibrate);
        assertTrue(app.getResources().openRawResource(2131099649).read() >= 0);

        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("New order", PushMessageManager.getInstance().getLastPushInfo().getTitle());
        assertTrue(LklPreferences.getInstance().getBoolean("isPush", false));
    }

    @Test
    public void otherModesUseTheSystemDefaultsAndTheSettingsTurnThemOff() {
        LklPreferences.getInstance().putString("msgShake", "off");
        Notification n = push("{\"id\":\"p2;1\",\"title\":\"Paid\",\"alert\":\"12.50\"}").get(0);
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);
        assertNull(n.vibrate);

        LklPreferences.getInstance().putString("msgSound", "off");
        assertEquals(0, push("{\"id\":\"p3;1\",\"title\":\"Paid\",\"alert\":\"3.00\"}").get(1).defaults);
    }

    @Test
    public void aPushWithoutItsModeOrDataIsDropped() {
        assertTrue(push("{\"id\":\"p4\",\"title\":\"x\",\"alert\":\"y\"}").isEmpty());
        app.sendBroadcast(new Intent("com.fenvetix.shopkeeper.avos"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
