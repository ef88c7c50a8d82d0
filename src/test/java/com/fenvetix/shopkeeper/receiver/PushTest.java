/*
 * Sends push broadcasts to the app's receiver and checks the notifications it posts, the channel
 * each one uses, and where tapping one leads. push wraps a JSON payload in the receiver's action
 * and data extra, idles the main looper, and returns every notification posted so far, so a test
 * reads later pushes by index. The part of the id after ';' chooses between the app's own sound
 * with a fixed vibration pattern and the system defaults. The msgShake and msgSound preferences
 * switch vibration and sound off.
 */
package com.fenvetix.shopkeeper.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.shopkeeper.activity.SplashActivity;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;
import com.fenvetix.testing.AppTestBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The channel a notification was posted on, as "sound vibration-pattern vibrates". */
    private String channelOf(Notification n) {
        // The channel is looked up by the notification's channel id, so the test sees the sound
        // and vibration that the receiver gave that channel.
        NotificationChannel channel = manager().getNotificationChannel(n.getChannelId());
        return channel.getSound() + " " + Arrays.toString(channel.getVibrationPattern()) + " " + channel.shouldVibrate();
    }

    private List<Notification> push(String data) {
        Intent intent = new Intent("com.fenvetix.shopkeeper.avos");
        intent.putExtra("com.avos.avoscloud.Data", data);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager()).getAllNotifications();
    }

    @Test
    public void aPushIsNotifiedWithTheAppsSoundAndOpensTheSplashOfAClosedApp() throws Exception {
        List<Notification> shown = push("{\"id\":\"p1;0\",\"title\":\"New order\",\"alert\":\"Table 4: two teas\"}");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("New order", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Table 4: two teas", n.extras.getString(Notification.EXTRA_TEXT));
        // Mode 0 sets the app's raw sound and vibration pattern both on the notification fields
        // and on its channel, covering platforms with and without notification channels.
        assertEquals("android.resource://com.fenvetix.shopkeeper/2131099649", n.sound.toString());
        assertArrayEquals(new long[] {0, 100, 200, 300}, n.vibrate);
        assertEquals("android.resource://com.fenvetix.shopkeeper/2131099649 [0, 100, 200, 300] true", channelOf(n));
        // Reading one byte shows that the resource id in the sound URI names a real raw resource.
        assertTrue(app.getResources().openRawResource(2131099649).read() >= 0);

        // Tapping while no app screen is open starts SplashActivity and leaves the push recorded
        // as pending.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("New order", PushMessageManager.getInstance().getLastPushInfo().getTitle());
        assertTrue(PushMessageManager.getInstance().hasPendingPush());
        assertTrue(LklPreferences.getInstance().getBoolean("isPush", false));
    }

    @Test
    public void otherModesUseTheSystemDefaultsTheSettingsTurnThemOffAndATapWithNoTaskOpensHome() throws Exception {
        Notification n = push("{\"id\":\"p2;1\",\"title\":\"Paid\",\"alert\":\"12.50\"}").get(0);
        // Mode 1 asks for the system default sound and vibration instead of explicit values.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI + " null true", channelOf(n));

        LklPreferences.getInstance().putString("msgShake", "off");
        // get(1) picks the second notification, because the list holds every notification posted
        // in this test.
        n = push("{\"id\":\"p3;1\",\"title\":\"Paid\",\"alert\":\"3.00\"}").get(1);
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI + " null false", channelOf(n));

        LklPreferences.getInstance().putString("msgSound", "off");
        // With both preferences off, even mode 0 gets no sound, no vibration and no defaults.
        n = push("{\"id\":\"p4;0\",\"title\":\"Paid\",\"alert\":\"8.00\"}").get(2);
        assertEquals(0, n.defaults);
        assertEquals("null null false", channelOf(n));

        // A screen is open, but the system reports no running task.
        openHome("http://127.0.0.1:9/");
        // Drains the intents already started, including the one from opening the home page, so the
        // next read returns only what the tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Now that a screen is open, the tap opens WebHomeActivity instead of the splash.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutItsModeOrDataIsDropped() {
        // An id without ';' carries no mode and posts nothing; a broadcast with no data extra
        // posts nothing either.
        assertTrue(push("{\"id\":\"p5\",\"title\":\"x\",\"alert\":\"y\"}").isEmpty());
        app.sendBroadcast(new Intent("com.fenvetix.shopkeeper.avos"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }
}
