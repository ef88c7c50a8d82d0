/*
 * Hosts the web app in a Cordova web view taken from the platform layout and loads Config's remote
 * page URL into it. It reports its creation and destruction to BusinessLauncher's activity
 * delegate.
 */
package com.fenvetix.shopkeeper.activity.home;

import android.os.Bundle;

import com.fenvetix.core.cordova.cordova.CordovaActivity;
import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$layout;
import com.fenvetix.platform.activity.CordovaWebActivityChromeClient;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.launcher.BusinessLauncher;

/**
 * The home page: the web app from the remote-page setting, whose script calls the native plugins.
 */
public class WebHomeActivity extends CordovaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessLauncher.getActivityDelegate().onCreate(this);
        setContentView(R$layout.plat_activity_phonegap_main);
        // The inherited appView is taken from the layout rather than created, and is initialised
        // with this activity before the chrome client and URL are given to it.
        appView = (CordovaWebView) findViewById(R$id.id_webview);
        appView.init(this);
        appView.setWebChromeClient(new CordovaWebActivityChromeClient(this, appView));
        loadUrl(Config.getRemotePageUrl());
    }

    @Override
    protected void onDestroy() {
        // The delegate hears of the teardown before super.onDestroy runs, the reverse of
        // onCreate's order.
        BusinessLauncher.getActivityDelegate().onDestroy(this);
        super.onDestroy();
    }
}
