/*
 * Shows no layout of its own and hands startup to AppInit, passing "home" as its argument.
 */
package com.fenvetix.shopkeeper.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvetix.shopkeeper.common.AppInit;

/**
 * The launcher: AppInit upgrades, opens the guide or the home page and finishes this screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppInit(this, "home").start();
    }
}
