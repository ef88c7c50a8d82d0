/*
 * Reads the KSN on a new thread through SwiperManager's controller and posts it back through a
 * Handler on the main looper, so connect must have set a controller first.
 */
package com.fenvetix.platform.swiper;

import android.os.Handler;
import android.os.Looper;

import com.fenvetix.platform.common.DialogController;

/**
 * Reads the connected reader's KSN off the main thread; the listener hears the start and, on the
 * main thread with the progress dialog gone, the KSN.
 */
public class GetSwipeKsnTask {

    private final SwipeLauncher launcher;
    private final GetSwipeKsnTask$GetKsnListener listener;

    public GetSwipeKsnTask(SwipeLauncher launcher, GetSwipeKsnTask$GetKsnListener listener) {
        this.launcher = launcher;
        this.listener = listener;
    }

    public void execute() {
        // Called synchronously on the caller's thread, before the worker starts.
        listener.onKsnStart();
        // Built here but bound to the main looper, so the result lands on the main thread
        // whichever thread calls execute.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final String ksn = SwiperManager.getInstance(launcher).getController().getAdapter().getKsn();
                main.post(new Runnable() {
                    public void run() {
                        DialogController.getInstance().dismissProgressDialog();
                        listener.onKsnResult(ksn);
                    }
                });
            }
        }).start();
    }
}
