/*
 * Base for action-bar activities that draw their own NavigationBar in place of the support action
 * bar. onCreate hides the support bar and keeps the soft keyboard closed. setContentView(int)
 * wraps the given layout in a shared shell that holds the navigation bar, then runs ButterKnife
 * injection. Clicks routed through onClick reach onViewClicked only when they are not a quick
 * repeat on the same view, and the bar's back item finishes the activity.
 */
package com.fenvetix.platform.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.fenvetix.core.base.LKLActionBarActivity;
import com.fenvetix.core.base.LKLActivityDelegate;
import com.fenvetix.platform.R$color;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$layout;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.component.NavigationBar$NavigationBarItem;
import com.fenvetix.ui.component.NavigationBar$OnNavBarClickListener;

public abstract class BaseActionBarActivity extends LKLActionBarActivity implements View.OnClickListener, NavigationBar$OnNavBarClickListener {

    public NavigationBar navigationBar;
    private FrameLayout baseContainer;
    protected Context context;
    /**
     * Time of the latest click, whether accepted or dropped; it starts at zero, so the first click
     * always passes.
     */
    private long lastClickTime = 0;
    private long lastClickViewId = 0;
    /**
     * Shared by every instance: the window in milliseconds during which a second tap on the same
     * view is dropped.
     */
    private static long clickInterval = 800;

    @Override
    protected LKLActivityDelegate delegate() {
        return BusinessLauncher.getActivityDelegate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The NavigationBar from the base layout stands in for the support action bar, so that bar
        // is hidden here.
        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout is not set directly: the base shell with the navigation bar becomes
        // the content, and the layout is inflated into its base_container below.
        super.setContentView(R$layout.plat_activity_base);

        navigationBar = (NavigationBar) findViewById(R$id.navigation_bar);
        navigationBar.setOnNavBarClickListener(this);
        navigationBar.setActionBtnTextColor(getResources().getColor(R$color.white));

        if (getIntent() != null) {
            // An optional "acTitle" extra on the launching intent sets the bar's title; without it
            // the title is left as it was.
            String title = getIntent().getStringExtra("acTitle");
            if (title != null)
                navigationBar.setTitle(title);
        }
        baseContainer = (FrameLayout) findViewById(R$id.base_container);
        ViewGroup.inflate(this, layoutResID, baseContainer);
        // Injection runs last so that views from both the shell and the inflated child exist when
        // fields are bound.
        ButterKnife.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.inject(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        ButterKnife.inject(this);
    }

    protected void hideNavigationBar() {
        navigationBar.setVisibility(View.GONE);
        navigationBar.setOnClickListener(this);
    }

    @Override
    public void onNavItemClick(NavigationBar$NavigationBarItem navigationBarItem) {
        // Only the back item is handled here; other items do nothing unless a subclass overrides
        // this method.
        if(navigationBarItem == NavigationBar$NavigationBarItem.back)
            finish();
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
        // Each click restarts the window, even a dropped one. Taps on one view at 0, 500 and 1000
        // ms leave only the first accepted, since each gap is under 800 ms.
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
