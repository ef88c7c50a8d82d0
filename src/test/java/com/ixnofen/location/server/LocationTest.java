/*
 * Pushes fixes into Robolectric's LocationManager shadow and checks what LocationServer,
 * LocationApi, a Baidu LocationClient and the page's Location plugin pass on. Both GPS and network
 * providers are enabled before every test. locateUntil re-sends one fixed point until the expected
 * reports arrive. Expected outputs are fixed strings, and sorted TreeSets make repeated or
 * reordered reports comparable.
 */
package com.ixnofen.location.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.R$id;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;
import com.fenvetix.testing.AppTestBase;
import com.norretix.LocationApi;
import com.norretix.LocationServices;
import com.norretix.LocationServices$LocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norretix.TSLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class LocationTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private LocationManager manager;

    @Before
    public void providersOn() {
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Every fix is the same point, 39.9 / 116.4, stamped with the current time. Only provider and
     * accuracy vary.
     */
    private static Location fix(String provider, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Sets the fix on the system's provider until the condition holds. */
    private void locateUntil(final Location location, final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The fix is pushed again on each poll, so a listener registered after the first
                // push still gets it.
                shadowOf(manager).simulateLocation(location);
                return condition.call();
            }
        });
    }

    /**
     * fixes holds provider/type/accuracy strings in a TreeSet, so identical reports from repeated
     * pushes collapse into one entry and print sorted. all keeps every report for the coordinate
     * and removal checks.
     */
    private static class Recorder implements IxnofenLocationListener {
        final Set<String> fixes = new TreeSet<String>();
        final List<SosLocation> all = new ArrayList<SosLocation>();

        public synchronized void onLocation(SosLocation location) {
            fixes.add(location.getProviderId() + "/" + location.getLocationType() + "/" + location.getAccuracy());
            all.add(location);
        }
    }

    @Test
    public void everyLocatorsWeightedFixReachesEachLiveListenerUntilItIsRemoved() throws Exception {
        // Weights are committed before the listeners register. Per the expected strings, the
        // network fix of accuracy 10 comes out as 20 from locator 100 (plain weight 2.0), 30 from
        // 102 (3.0) and 15 from 103 (1.5), while 101 keeps 10.
        app.getSharedPreferences("LocatorConfig", Context.MODE_PRIVATE).edit()
                .putFloat("weight", 2.0f).putFloat("102.weight", 3.0f).putFloat("103.weight", 1.5f).commit();
        final Recorder first = new Recorder();
        final Recorder second = new Recorder();
        LocationServer server = LocationServer.getInstance(app);
        server.addListener(first, Looper.getMainLooper());
        server.addListener(second, Looper.getMainLooper());

        locateUntil(fix(LocationManager.NETWORK_PROVIDER, 10f), new Callable<Boolean>() {
            public Boolean call() {
                return first.fixes.size() >= 4 && second.fixes.size() >= 4;
            }
        });
        assertEquals("[100/100/20.0, 101/100/10.0, 102/100/30.0, 103/100/15.0]", first.fixes.toString());
        assertEquals(first.fixes, second.fixes);
        Set<String> points = new TreeSet<String>();
        for (SosLocation network : first.all) {
            points.add(network.getLatitude() + "," + network.getLongitude());
        }
        // Every network report carries one shifted point, not the raw 39.9 / 116.4.
        assertEquals("[39.901403529849404,116.40624278491117]", points.toString());

        // The sleep and idle let deliveries already queued for first run out before its count is
        // taken, so only a later report could change the count.
        server.removeListener(first);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        final int before = first.all.size();
        locateUntil(fix(LocationManager.GPS_PROVIDER, 5f), new Callable<Boolean>() {
            public Boolean call() {
                // GPS reports come out as type 101 at the raw 5.0 for both 100 and 103,
                // unweighted, unlike the network accuracies.
                return second.fixes.contains("103/101/5.0") && second.fixes.contains("100/101/5.0");
            }
        });
        assertEquals(before, first.all.size());
        for (SosLocation gps : second.all) {
            if (gps.getProviderId() == 101 && gps.getLocationType() == 101) {
                // Provider 101's GPS reports are moved off the raw latitude too.
                assertNotEquals(39.9, gps.getLatitude(), 1e-6);
            }
        }
    }

    /** The Geocoder's answer for any point: one address. */
    @Implements(Geocoder.class)
    public static class OneAddress {
        /**
         * Replaces Geocoder.getFromLocation in the test that names this class. The address line
         * ends in the whole-degree part of the latitude asked for, so 39.90… gives a line ending
         * in 39.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区正义路" + (int) latitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OneAddress.class)
    public void locationApiGivesEachFixItsTypeOnTheGcj02GridWithTheAskedAddress() throws Exception {
        final Set<String> fixes = new TreeSet<String>();
        LocationApi api = new LocationApi(app);
        api.setLocationListener(new LocationServices$LocationListener() {
            public void onLocation(TSLocation location) {
                fixes.add(location.toString());
            }
        });
        api.startLocating();
        // The network fix yields two reports and the GPS fix two more, which is why the test waits
        // for 2 and then for 4.
        locateUntil(fix(LocationManager.NETWORK_PROVIDER, 10f), new Callable<Boolean>() {
            public Boolean call() {
                return fixes.size() >= 2;
            }
        });
        locateUntil(fix(LocationManager.GPS_PROVIDER, 6f), new Callable<Boolean>() {
            public Boolean call() {
                return fixes.size() >= 4;
            }
        });
        api.stopLocating();
        // Every locator answers every fix on GCJ-02; Baidu and Tencent with an address.
        String gcj02 = "latitude = 39.901403529849404,longitude = 116.40624278491117,";
        assertEquals("[" + gcj02 + "Provider = 0,accuracy = 10.0,address = null, "
                + gcj02 + "Provider = 0,accuracy = 10.0,address = 北京市东城区正义路39, "
                + gcj02 + "Provider = 1,accuracy = 6.0,address = null, "
                + gcj02 + "Provider = 1,accuracy = 6.0,address = 北京市东城区正义路39]", fixes.toString());
        // LocationServices is registered directly on a Baidu LocationClient with GPS on. Its first
        // report for the 8.0 GPS fix is expected with Provider = 0, and the whole string serves as
        // the failure message.
        final List<TSLocation> baidu = new ArrayList<TSLocation>();
        LocationServices services = new LocationServices();
        services.setLocationListener(new LocationServices$LocationListener() {
            public void onLocation(TSLocation location) {
                baidu.add(location);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        LocationClient client = new LocationClient(app);
        client.setLocOption(option);
        client.registerLocationListener(services);
        client.start();
        locateUntil(fix(LocationManager.GPS_PROVIDER, 8f), new Callable<Boolean>() {
            public Boolean call() {
                return !baidu.isEmpty();
            }
        });
        assertTrue(baidu.get(0).toString(), baidu.get(0).toString().contains("Provider = 0,accuracy = 8.0"));
    }

    @Test
    public void locationPluginAnswersThePageOrFailsWithNoProvider() throws Exception {
        // exec calls the Location plugin's location action with callback id cb5 and an empty
        // argument array, as a page would.
        WebHomeActivity home = openHome("http://127.0.0.1:9/");
        final CordovaWebView webView = (CordovaWebView) home.findViewById(R$id.id_webview);
        webView.exec("Location", "location", "cb5", "[]");
        locateUntil(fix(LocationManager.NETWORK_PROVIDER, 10f), new Callable<Boolean>() {
            public Boolean call() {
                // The plugin replies by loading a javascript: URL into the web view, so a last
                // loaded URL naming cb5 marks the answer.
                return shadowOf(webView).getLastLoadedUrl().contains("cb5");
            }
        });
        assertEquals("javascript:cordova.callbackFromNative(\"cb5\",true,1,{\"latitude\":39.901403529849404,\"longitude\":116.40624278491117});",
                shadowOf(webView).getLastLoadedUrl());

        // With both providers off, cb6 fails after a single idle, with no fix pushed and an empty
        // message.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        webView.exec("Location", "location", "cb6", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cordova.callbackFromNative(\"cb6\",false,9,\"\");", shadowOf(webView).getLastLoadedUrl());
    }
}
