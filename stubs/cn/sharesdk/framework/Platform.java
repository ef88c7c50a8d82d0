/*
 * Stand-in for the share SDK's Platform (the share SDK can't be had here): sharing on a platform
 * hands the content to the system's share sheet (ACTION_SEND) and reports completion, or the
 * error when no app takes it. It signs in nowhere.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares the params "title", "text" and "url". */
    public void share(HashMap<String, Object> params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(params.get("title")));
        send.putExtra(Intent.EXTRA_TEXT, params.get("text") + " " + params.get("url"));
        try {
            context.startActivity(Intent.createChooser(send, name));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        // Completion is reported as soon as the chooser starts, and onCancel is never called,
        // unlike the share SDK, which reports the platform's outcome.
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params);
        }
    }
}
