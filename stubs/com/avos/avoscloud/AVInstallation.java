/*
 * Stand-in for the push service's AVInstallation (the push service can't be had here): this
 * device's installation, whose id is made once per process and kept; saving it gives it an
 * object id and answers the callback on the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {

    private static AVInstallation current;

    private final String installationId = UUID.randomUUID().toString().replace("-", "");
    private String objectId;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    /** null until the installation is saved */
    public String getObjectId() {
        return objectId;
    }

    public void saveInBackground(final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // This save never touches the network and never fails: the object id comes from a
                // local hash, and the callback always gets null. AVOS's save uploads the
                // installation and can pass an AVException.
                if (objectId == null) {
                    objectId = Integer.toHexString(installationId.hashCode());
                }
                callback.done(null);
            }
        });
    }
}
