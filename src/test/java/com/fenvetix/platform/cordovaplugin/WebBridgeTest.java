/*
 * Tests the bridge between the page and native code: the home activity loads the remote page, and
 * plugin calls made through exec answer with callback scripts loaded into the web view. call idles
 * the main looper and returns the last loaded URL, and message cuts the JSON object out of such a
 * script. The tests cover error statuses, the System, SaveInfo, Session and SoftKeyBoard plugins,
 * and how the chrome client handles alerts.
 */
package com.fenvetix.platform.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.avos.avoscloud.AVInstallation;
import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;
import com.fenvetix.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class WebBridgeTest extends AppTestBase {

    private WebHomeActivity home;
    private CordovaWebView webView;

    @Before
    public void openHome() {
        home = openHome("http://127.0.0.1:9/index.html");
        webView = (CordovaWebView) home.findViewById(R$id.id_webview);
    }

    /** Calls the bridge as the page's script does and answers the script that reaches the page. */
    private String call(String service, String action, String arguments) {
        webView.exec(service, action, "cb7", arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    private JSONObject message(String script) throws Exception {
        // Takes the text from the first { to the last }. This suits object payloads; a reply whose
        // message is a string or null has no brace, so substring throws.
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    @Test
    public void homeLoadsTheRemotePageAndNativeInfoAnswersTheCallback() throws Exception {
        // Before any call, the last loaded URL is the page the activity opened.
        assertEquals("http://127.0.0.1:9/index.html", shadowOf(webView).getLastLoadedUrl());
        String answer = call("NativeInfo", "get", "[]");
        assertTrue(answer, answer.startsWith("javascript:cordova.callbackFromNative(\"cb7\",true,1,"));
        JSONObject info = message(answer);
        assertEquals("android", info.getJSONObject("device").getString("Platform"));
        assertEquals("Shopkeeper", info.getJSONObject("app").getString("Name"));
        assertEquals("1.0", info.getJSONObject("app").getString("Version"));
    }

    @Test
    public void unknownServicesActionsAndMalformedArgumentsAnswerErrors() {
        // Every failure carries false and a status: 2 for a service with no plugin, and 7 for a
        // missing action or an argument of the wrong type.
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",false,2,null);", call("Nothing", "get", "[]"));
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",false,7,null);", call("NativeInfo", "put", "[]"));
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",false,7,null);", call("Session", "setUser", "[\"not an object\"]"));
        // The arguments lack their closing bracket and can't be parsed, so the reply has status 8
        // and a message.
        assertTrue(call("SaveInfo", "get", "[\"k\"").startsWith("javascript:cordova.callbackFromNative(\"cb7\",false,8,"));
    }

    @Test
    public void systemPluginShakesBeepsAndTellsTheDeviceAndScreen() throws Exception {
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,null);", call("System", "shake", "[]"));
        assertTrue(shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Every media source reports 150 ms with no preparation delay. Each created player is
        // recorded so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(150, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        String before = shadowOf(webView).getLastLoadedUrl();
        // sound sends no callback, so the last URL stays the same; the first player created must
        // be in the started state.
        assertEquals(before, call("System", "sound", "[]"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        JSONObject device = message(call("System", "deviceInfo", "[]"));
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(), device.getString("token"));
        assertEquals("android", device.getString("platform"));

        JSONObject screen = message(call("System", "deviceScreenSize", "[]"));
        // Only positivity is checked, since the size comes from the Robolectric display.
        assertTrue(screen.getInt("screenWidth") > 0);
        assertTrue(screen.getInt("screenHeight") > 0);
    }

    @Test
    public void saveInfoKeepsValuesAndSessionSavesGivesAndClearsTheUser() throws Exception {
        call("SaveInfo", "set", "[\"shopName\",\"Corner store\"]");
        // A stored value wins over the default given as the second argument.
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,\"Corner store\");", call("SaveInfo", "get", "[\"shopName\",\"none\"]"));

        // setUser takes a JSON object. Its AccessToken is what getUser returns, and its Mobile
        // becomes the session's LastLoginId.
        call("Session", "setUser", "[{\"Mobile\":\"13800000001\",\"AccessToken\":\"tok\"}]");
        assertEquals("tok", message(call("Session", "getUser", "[]")).getString("AccessToken"));
        assertEquals("13800000001", message(call("Session", "getSession", "[]")).getString("LastLoginId"));
        // A new Session also reads as logged in, so the user is stored beyond ApplicationEx. After
        // logout, both read logged out and LastLoginId is empty.
        assertTrue(new com.fenvetix.platform.bean.Session().isLoggedIn());

        call("Session", "logout", "[]");
        assertFalse(ApplicationEx.getInstance().getSession().isLoggedIn());
        assertEquals("", message(call("Session", "getSession", "[]")).getString("LastLoginId"));
        assertFalse(new com.fenvetix.platform.bean.Session().isLoggedIn());
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,{});", call("Session", "getSeries", "[]"));
    }

    @Test
    public void softKeyBoardShowsHidesAndTellsWhetherItIsShowing() {
        // A WebView's frame is its engine's, so its size is set through setBottom: the keyboard
        // takes 300 px off the web view while it shows.
        int rootHeight = webView.getRootView().getHeight();
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,\"done\");", call("SoftKeyBoard", "show", "[]"));
        webView.setBottom(rootHeight - 300);
        // isShowing follows the web view's frame, not the show and hide calls: the shrunken bottom
        // reads true, and the restored bottom reads false.
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,\"true\");", call("SoftKeyBoard", "isShowing", "[]"));
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,null);", call("SoftKeyBoard", "hide", "[]"));
        webView.setBottom(rootHeight);
        assertEquals("javascript:cordova.callbackFromNative(\"cb7\",true,1,\"false\");", call("SoftKeyBoard", "isShowing", "[]"));
    }

    @Test
    public void goBackAlertGoesBackInHistoryOrClosesThePageAndOtherAlertsShow() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The goBack message is treated as a command and onJsAlert returns true. On the main
        // looper, the page goes back when history allows, and otherwise the activity finishes.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(chrome.onJsAlert(webView, "", "ExecuteNativeCmd://goBack", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(home.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        chrome.onJsAlert(webView, "", "ExecuteNativeCmd://goBack", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());

        final boolean[] confirmed = new boolean[1];
        // Any other message shows a native alert. Pressing its positive button completes the
        // JsResult, which sets the flag.
        chrome.onJsAlert(webView, "", "Order saved", new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = true;
            }
        }));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }
}
