/*
 * Gives screens the window's framework action bar under the name getSupportActionBar, which simply
 * returns getActionBar.
 */
package com.fenvetix.core.base;

import android.app.ActionBar;

/**
 * An LKLActivity with the window's action bar.
 */
public abstract class LKLActionBarActivity extends LKLActivity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
