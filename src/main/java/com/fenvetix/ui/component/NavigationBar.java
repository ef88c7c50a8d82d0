/*
 * Inflates its back button, title and action button from a layout into itself and handles both
 * buttons' clicks itself. Each tap is forwarded as back or action to one optional listener.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * The bar at the top of a screen: a back item, the title and an action item.
 */
public class NavigationBar extends LinearLayout implements View.OnClickListener {

    private final Button backButton;
    private final TextView titleView;
    private final Button actionButton;
    private NavigationBar$OnNavBarClickListener listener;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Set after super has read the XML attributes, so this colour replaces any background
        // given there.
        setBackgroundColor(0xFF1565C0);
        // With this as root, the layout's views are attached under the bar, which is why
        // findViewById on the bar finds them.
        inflate(context, R.layout.l_navigation_bar, this);
        backButton = (Button) findViewById(R.id.nav_back);
        titleView = (TextView) findViewById(R.id.nav_title);
        actionButton = (Button) findViewById(R.id.nav_action);
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setActionBtnTextColor(int color) {
        actionButton.setTextColor(color);
    }

    public void setOnNavBarClickListener(NavigationBar$OnNavBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any view other than backButton is reported as action, and only the two buttons are
            // wired here; taps with no listener set are ignored.
            listener.onNavItemClick(v == backButton ? NavigationBar$NavigationBarItem.back : NavigationBar$NavigationBarItem.action);
        }
    }
}
