/*
 * Walks the running app one page at a time and prints what each page shows. Each page is built
 * from the intent the previous one started. show collects the visible texts and the first button,
 * and that button is tapped to reach the next page. The remote home page is pointed at the
 * business server's html/home.html, so the web home has content to load.
 */
package com.fenvetix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$string;
import com.fenvetix.shopkeeper.activity.SplashActivity;
import com.fenvetix.testing.AppTestBase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): starts the business server stand-in, points the app at it, opens
 * the launcher under Robolectric and lets AppInit run; prints each page reached and what it shows,
 * tapping the button of a page that has one (the guide). Kept out of the normal test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer();
        System.out.println("business server stand-in at " + server.getBaseUrl());
        setSetting(R$string.debug_key_remote_sencha, server.getBaseUrl() + "html/home.html");
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The walk ends when a page has no button, or when the tap starts nothing and
        // getNextStartedActivity returns null.
        while (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(type, next).setup().get();
            StringBuilder shown = new StringBuilder();
            Button button = show(page.getWindow().getDecorView(), shown);
            // A page's web view adds its last loaded URL, which the text walk would not capture.
            WebView web = (WebView) page.findViewById(R$id.id_webview);
            if (web != null) {
                shown.append("web page ").append(shadowOf(web).getLastLoadedUrl());
            }
            System.out.println("page: " + type.getSimpleName() + " shows: " + shown.toString().trim());
            if (button == null) {
                break;
            }
            System.out.println("tapping " + button.getText());
            button.performClick();
            next = shadowOf(page).getNextStartedActivity();
        }
    }

    /** Collects the texts shown and answers the first button. */
    private static Button show(View view, StringBuilder out) {
        Button button = null;
        // The tree is walked depth-first, so the first button is the earliest in layout order.
        // Only shown, non-empty TextViews count, and because a Button is a TextView, its text is
        // printed as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
            if (view instanceof Button) {
                button = (Button) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = show(((ViewGroup) view).getChildAt(i), out);
                // Keeps the first button found, so a button from a later branch never replaces it.
                button = button != null ? button : found;
            }
        }
        return button;
    }
}
