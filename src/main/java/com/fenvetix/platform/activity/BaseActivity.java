/*
 * Plain activity base that takes its delegate from BusinessLauncher and passes clicks to
 * onViewClicked, dropping a second click on the same view within 800 ms. Subclasses override
 * onViewClicked rather than onClick.
 */
package com.fenvetix.platform.activity;

import android.view.View;

import com.fenvetix.core.base.LKLActivity;
import com.fenvetix.core.base.LKLActivityDelegate;
import com.fenvetix.platform.launcher.BusinessLauncher;

public class BaseActivity extends LKLActivity implements View.OnClickListener {


    private long lastClickTime = 0;
    private long lastClickViewId = 0;
    private static long clickInterval = 800;

    @Override
    protected LKLActivityDelegate delegate() {
        return BusinessLauncher.getActivityDelegate();
    }


    @Override
    public void onClick(View v) {
        if(!isRepeatedClick(v))
            onViewClicked(v);
    }

    protected void onViewClicked(View v) {
    }

    // A second click on the same view within clickInterval ms counts as repeated
    private boolean isRepeatedClick(View v) {
        // A dropped click still refreshes lastClickTime, so rapid taps keep being dropped until
        // there is an 800 ms pause.
        if (System.currentTimeMillis() - lastClickTime < clickInterval && lastClickViewId == v.getId()) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            lastClickViewId = v.getId();
            return false;
        }
    }
}
