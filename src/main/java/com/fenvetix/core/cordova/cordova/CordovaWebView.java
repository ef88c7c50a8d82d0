/*
 * init reads res/xml/config.xml into a map from service name to plugin class, then exposes the
 * view to the page's script; it must run before the page calls the bridge. Each call from the page
 * is posted to the main thread, where the service's plugin is found or built and runs the action
 * with a fresh CallbackContext. That context's single answer comes back through sendPluginResult
 * as a script the view loads.
 */
package com.fenvetix.core.cordova.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvetix.platform.R$xml;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * The web view of the page and its bridge: the page's script calls
 * cordovaBridge.exec(service, action, callbackId, argumentsJson); the plugin of that service
 * (res/xml/config.xml) runs the action on the main thread, and its answer goes back to the page
 * as cordova.callbackFromNative(callbackId, success, status, message).
 */
public class CordovaWebView extends WebView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Service name to plugin class name, filled once by init.
     */
    private final Map<String, String> pluginClasses = new HashMap<String, String>();
    /**
     * Plugins already built, one per service, reused by every later call.
     */
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    private CordovaInterface cordova;

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the plugins' service names and opens the bridge to the page.
     */
    public void init(CordovaInterface cordova) {
        this.cordova = cordova;
        try {
            XmlResourceParser parser = getResources().getXml(R$xml.config);
            String service = null;
            // Walks the whole XML: a feature tag sets the current service and each android-package
            // param after it maps that service to its class, e.g. feature Device then param value
            // a.b.DevicePlugin maps Device to a.b.DevicePlugin; a param before any feature maps
            // under a null key.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    service = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.START_TAG && "param".equals(parser.getName())
                        && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                    pluginClasses.put(service, parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            // Any parse failure stops init at once rather than on the page's first call.
            throw new IllegalStateException("res/xml/config.xml can't be read", e);
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "cordovaBridge");
    }

    /**
     * The entry the page's script calls.
     */
    @JavascriptInterface
    public void exec(final String service, final String action, final String callbackId, final String arguments) {
        // The call arrives on a web view thread; posting moves the lookup and the action to the
        // main thread, so exec returns to the script at once and the answer follows later through
        // the callback id.
        mainHandler.post(new Runnable() {
            public void run() {
                CallbackContext callbackContext = new CallbackContext(callbackId, CordovaWebView.this);
                CordovaPlugin plugin = getPlugin(service);
                if (plugin == null) {
                    // Reached both for a service config.xml lacks and for a class that can't be
                    // built.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
                    return;
                }
                try {
                    // arguments must be JSON array text such as ["a",1]; anything else is answered
                    // as JSON_EXCEPTION with the parser's message, as is a JSONException from the
                    // plugin unless it already answered.
                    if (!plugin.execute(action, new JSONArray(arguments), callbackContext)) {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
                    }
                } catch (JSONException e) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
                }
            }
        });
    }

    /**
     * The plugin of a service, made on its first call; null for a service config.xml lacks.
     */
    public CordovaPlugin getPlugin(String service) {
        // Built lazily: the first call for a service loads its class by name through the
        // no-argument constructor, sets cordova and webView and caches it; a failed build returns
        // null, caches nothing and is tried again next call.
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && pluginClasses.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service)).newInstance();
            } catch (Exception e) {
                return null;
            }
            plugin.cordova = cordova;
            plugin.webView = this;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * success is true for OK and NO_RESULT, status is the enum's ordinal and message is already
     * JSON text; e.g. OK with "done" for id c1 gives
     * cordova.callbackFromNative("c1",true,1,"done");.
     */
    void sendPluginResult(PluginResult result, String callbackId) {
        final String script = "javascript:cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + ","
                + (result.getStatus() == PluginResult.Status.OK || result.getStatus() == PluginResult.Status.NO_RESULT) + ","
                + result.getStatus().ordinal() + "," + result.getMessage() + ");";
        // Posted, so loadUrl runs on the main thread whichever thread the plugin answered from.
        mainHandler.post(new Runnable() {
            public void run() {
                loadUrl(script);
            }
        });
    }
}
