/*
 * Told which NavigationBar item, back or action, was tapped.
 */
package com.fenvetix.ui.component;

public interface NavigationBar$OnNavBarClickListener {
    void onNavItemClick(NavigationBar$NavigationBarItem navigationBarItem);
}
