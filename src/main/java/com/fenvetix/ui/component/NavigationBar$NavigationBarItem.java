/*
 * Which part of the NavigationBar was tapped; passed to its click listener.
 */
package com.fenvetix.ui.component;

/**
 * The items of the navigation bar.
 */
public enum NavigationBar$NavigationBarItem {
    back,
    action
}
