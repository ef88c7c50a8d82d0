/*
 * Keeps the FragmentManager given at construction so show() needs no arguments, and tags the
 * fragment with its class's simple name.
 */
package com.fenvetix.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A DialogFragment that keeps the FragmentManager it is shown on.
 */
public class BaseDialog extends DialogFragment {

    private FragmentManager manager;

    public BaseDialog() {
    }

    public BaseDialog(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Shows the dialog on the manager it was built for.
     */
    public void show() {
        show(manager, getClass().getSimpleName());
    }

    /**
     * Whitespace such as " " counts as text.
     */
    protected boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
