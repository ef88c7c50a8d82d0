/*
 * Reports every screen to its delegate after the framework's creation step and before its
 * destruction step, so the delegate's list holds only screens between those two points.
 */
package com.fenvetix.core.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: each reports its creation and destruction to its delegate.
 */
public abstract class LKLActivity extends FragmentActivity {

    /**
     * Both lifecycle calls must reach the same delegate, or the destroyed screen stays in the list
     * it was added to.
     */
    protected abstract LKLActivityDelegate delegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate().onCreate(this);
    }

    @Override
    protected void onDestroy() {
        delegate().onDestroy(this);
        super.onDestroy();
    }
}
