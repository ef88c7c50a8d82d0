/* Stand-in for the push service's SaveCallback: told when a save ends (null: saved). */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
