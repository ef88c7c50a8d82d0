/*
 * Exercises SwipeChooseBlueToothActivity, the screen for picking a Bluetooth card reader, under
 * Robolectric's Bluetooth shadows. Tests feed it discovery broadcasts through found and
 * discoveryFinished, tap views through tap, and read back the reader list and the confirm button.
 * MESeriesDriver.attach decides which address answers with a KSN when connected, and detach clears
 * that after each test. The picked reader's type, name and KSN are read from the SwipeLauncher
 * singleton, which AppTestBase resets before each test.
 */
package com.fenvetix.platform.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$string;
import com.fenvetix.platform.activity.protocal.EProtocalType;
import com.fenvetix.platform.activity.protocal.ProtocalActivity;
import com.fenvetix.testing.AppTestBase;
import com.newland.me.MESeriesDriver;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ChooseBluetoothReaderTest extends AppTestBase {

    private SwipeChooseBlueToothActivity screen;
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void grant() {
        // Grants the runtime Bluetooth permissions before each test body builds the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
    }

    @After
    public void detach() {
        MESeriesDriver.detachAll();
    }

    /**
     * Builds a shadow device with the given name and BluetoothClass and broadcasts it as a
     * discovery result. It then idles the main looper so the screen's receiver has handled it
     * before the caller asserts. The class is created through BluetoothClass's non-public int
     * constructor, hence the reflection.
     */
    private void found(String address, String name, int deviceClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, deviceClass)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void discoveryFinished() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Button confirm() {
        return (Button) screen.findViewById(R$id.id_common_guide_button);
    }

    /**
     * Waits 850 ms of real time before each click so that taps are spaced apart. It then idles the
     * looper so the click's work is done before the next assertion.
     */
    private void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView readers() {
        ListView list = (ListView) screen.findViewById(R$id.list_view);
        // populateItems makes the shadow ListView create its child views; without it, getChildAt
        // would find no rows.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void bluetoothIsTurnedOnReadersAreListedAndThePickedOnesKsnIsStored() throws Exception {
        // The screen starts with the adapter off and shows its loading state. After 2.1 s of
        // looper time it has turned Bluetooth on and moved to the search state.
        shadowOf(bluetooth).setEnabled(false);
        screen = Robolectric.buildActivity(SwipeChooseBlueToothActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R$id.bluetooth_loading_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(bluetooth.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R$id.bluetooth_search_ll).getVisibility());

        // Only the first address is attached, so only reader 1 can connect and report a KSN.
        MESeriesDriver.attach("00:11:22:33:44:01", "KSN-READER-1");
        found("00:11:22:33:44:01", "ME30 reader 1", 1028);
        found("00:11:22:33:44:02", "ME30 reader 2", 1028);
        found("00:11:22:33:44:03", "A phone", 524);
        found("00:11:22:33:44:01", "ME30 reader 1", 1028);
        discoveryFinished();
        // Four broadcasts give two rows: the device with the other class is left out, and the
        // second report of reader 1 is not added again.
        assertEquals(2, readers().getAdapter().getCount());
        // Confirm stays disabled until a row is picked.
        assertFalse(confirm().isEnabled());

        tap(readers().getChildAt(0));
        assertTrue(confirm().isEnabled());
        tap(confirm());
        // Connecting and reading the KSN finish after the tap, so the test waits for the screen to
        // finish itself before reading SwipeLauncher.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        SwipeLauncher launcher = SwipeLauncher.getInstance();
        assertEquals("Bluetooth", launcher.getSwiperType());
        assertEquals("ME30 reader 1", launcher.getDeviceName());
        assertEquals("KSN-READER-1", launcher.getKsn());
        assertFalse(launcher.isGettingKsn());
    }

    @Test
    public void noReaderFoundOffersAnotherSearchAndAFailedConnectionIsTold() throws Exception {
        // With Bluetooth already on, the screen searches at once. Ending discovery with nothing
        // found shows the not-found hint and turns confirm into a try-again button.
        shadowOf(bluetooth).setEnabled(true);
        screen = Robolectric.buildActivity(SwipeChooseBlueToothActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        discoveryFinished();
        assertEquals(screen.getString(R$string.plat_swipe_bluetooth_not_found),
                ((TextView) screen.findViewById(R$id.bluetooth_hint)).getText().toString());
        assertEquals(screen.getString(R$string.plat_swipe_try_again), confirm().getText().toString());

        // The retry starts a new search. The device found then has no attached driver, so
        // connecting to it fails with a toast and the screen stays open.
        tap(confirm());
        found("00:11:22:33:44:09", "ME30 far away", 1028);
        tap(readers().getChildAt(0));
        tap(confirm());
        assertEquals(screen.getString(R$string.plat_select_swipe_connect_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Help starts ProtocalActivity with the swipe-introduction type. The test builds that
        // activity from the same intent to check its title and body text.
        tap(screen.findViewById(R$id.help));
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProtocalActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(EProtocalType.SWIPE_INTRODUCE, help.getSerializableExtra("protocalKey"));
        ProtocalActivity page = Robolectric.buildActivity(ProtocalActivity.class, help).setup().get();
        assertEquals(page.getString(R$string.plat_swipe_help), page.getTitle().toString());
        assertEquals(page.getString(R$string.plat_swiper_help),
                ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void bluetoothStillOffSendsTheUserToTheSettings() throws Exception {
        shadowOf(bluetooth).setEnabled(false);
        screen = Robolectric.buildActivity(SwipeChooseBlueToothActivity.class).setup().get();
        // The adapter is forced off again around the looper run, so whatever the screen does to
        // enable it is undone and the screen ends on its settings prompt.
        shadowOf(bluetooth).setEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        shadowOf(bluetooth).setEnabled(false);
        assertEquals(screen.getString(R$string.plat_swipe_set), confirm().getText().toString());
        // In that state, confirm opens the system Bluetooth settings instead of searching.
        tap(confirm());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
