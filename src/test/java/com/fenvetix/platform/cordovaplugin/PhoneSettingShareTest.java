/*
 * Tests the PhoneBook, Setting and Share plugins by calling them through the home page's web view
 * and reading the last loaded callback script. A test ContentProvider stands in for the contacts
 * database, and a pick result is fed back through the activity shadow. The update check reads the
 * test server's appVersion data. Most calls idle the main looper once before the URL is read; the
 * update check instead waits until its dialog appears.
 */
package com.fenvetix.platform.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.R$id;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;
import com.fenvetix.testing.AppTestBase;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PhoneSettingShareTest extends AppTestBase {

    /** The contacts provider of this run: one contact, Li Lei, 13800000001. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Dispatches on the URI path. A phone lookup returns the name only for the one known
         * number. The phones query returns that number only when the first selection argument is
         * 7. Any other URI returns one row whose _ID is the last path segment.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            // An unknown number still gets a cursor, just an empty one, and the getName check at
            // the end turns that into the text null.
            if (path.startsWith("/phone_lookup/")) {
                MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME});
                if (uri.getLastPathSegment().equals("13800000001")) {
                    c.addRow(new Object[] {"Li Lei"});
                }
                return c;
            }
            if (path.startsWith("/data/phones")) {
                MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                // args[0] is read directly, so the plugin must pass the contact id as the first
                // selection argument.
                if ("7".equals(args[0])) {
                    c.addRow(new Object[] {"13800000001"});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[] {uri.getLastPathSegment(), "Li Lei"});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private WebHomeActivity home;
    private CordovaWebView webView;

    @Before
    public void openHome() {
        home = openHome("http://127.0.0.1:9/");
        webView = (CordovaWebView) home.findViewById(R$id.id_webview);
    }

    /**
     * Idling once runs the work that exec posted to the main looper. If no reply arrived, the
     * returned URL is simply the previous one.
     */
    private String call(String service, String action, String arguments) {
        webView.exec(service, action, "cb9", arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A PhoneBook "get" whose pick answers contact 7. */
    private String pickContact(String arguments) {
        call("PhoneBook", "get", arguments);
        // The plugin must have started a pick for result. Returning RESULT_OK with a contacts URI
        // ending in 7 makes the provider above supply the number.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void phoneBookPicksAContactDialsAndNamesANumber() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // A get with a number answers without the name; the next get without one answers it.
        assertEquals("javascript:cordova.callbackFromNative(\"cb9\",true,1,{\"name\":\"\",\"phoneNumber\":\"13800000001\"});",
                pickContact("[\"13800000001\"]"));
        assertEquals("javascript:cordova.callbackFromNative(\"cb9\",true,1,{\"name\":\"Li Lei\",\"phoneNumber\":\"13800000001\"});",
                pickContact("[]"));

        call("PhoneBook", "call", "[\"95588\"]");
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95588", dial.getDataString());

        assertTrue(call("PhoneBook", "getName", "[\"13800000001\"]").endsWith("{\"name\":\"Li Lei\"});"));
        // A number with no contact answers the string null inside the JSON, not an empty name or a
        // JSON null.
        assertTrue(call("PhoneBook", "getName", "[\"13900000009\"]").endsWith("{\"name\":\"null\"});"));
    }

    @Test
    public void checkUpdateOffersANewerVersionOrSaysItIsTheLatest() throws Exception {
        // The server's appVersion starts out newer than the app, so checkUpdate shows its offer as
        // a fragment tagged AlertDialog.
        startServer();
        call("Setting", "checkUpdate", "[]");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.getSupportFragmentManager().findFragmentByTag("AlertDialog") != null;
            }
        });
        Fragment offer = home.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        ViewGroup buttons = (ViewGroup) offer.getView().findViewById(com.fenvetix.ui.R.id.buttonLayout);
        // The second button accepts the offer and opens the apk link given in the server data.
        buttons.getChildAt(1).performClick();
        assertEquals("http://127.0.0.1/shopkeeper-1.1.apk", shadowOf(home).getNextStartedActivity().getDataString());

        // With versionCode lowered to 1, the app counts as up to date. The answer is then a plain
        // dialog rather than the fragment.
        server.getData().getJSONObject("appVersion").put("versionCode", 1);
        call("Setting", "checkUpdate", "[]");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(com.fenvetix.ui.R.id.messageTextView);
        assertEquals("This is the latest version.", message.getText().toString());
    }

    @Test
    public void shareAnswersSuccessWhenSharedAndAnErrorWhenCancelled() {
        // The seven arguments are read by position. Here the third carries the text, and the link
        // appears in the second and sixth.
        call("Share", "share", "[\"Tea\",\"http://127.0.0.1/t\",\"Fresh tea\",\"\",\"\",\"http://127.0.0.1/t\",\"\"]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share buttons share a parent with the cancel button, and the first child is the
        // WeChat option.
        Button wechat = (Button) ((ViewGroup) dialog.findViewById(R$id.id_cancel).getParent()).getChildAt(0);
        assertEquals("WeChat", wechat.getText().toString());
        wechat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // WeChat sharing goes through a system chooser whose inner intent carries the text, a
        // space and then the link.
        assertEquals("Fresh tea http://127.0.0.1/t",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("javascript:cordova.callbackFromNative(\"cb9\",true,1,null);", shadowOf(webView).getLastLoadedUrl());

        call("Share", "share", "[\"Tea\",\"\",\"Fresh tea\",\"\",\"\",\"\",\"\"]");
        ShadowDialog.getLatestDialog().findViewById(R$id.id_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cordova.callbackFromNative(\"cb9\",false,9,\"cancel\");", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
