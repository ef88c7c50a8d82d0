/*
 * Builds and shows the share dialog. show packs the content into one map shared by every button,
 * inflates the layout and adds one button for each string in PLATFORMS. The click handlers read
 * the callback field at click time, so setCallback can come before or after show.
 */
package com.fenvetix.platform.common.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$layout;
import com.fenvetix.platform.R$string;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * The share dialog: one button per platform and a cancel button. Choosing a platform shares the
 * content there; the callback hears how it ended.
 */
public class OnekeyShare {

    private static final int[] PLATFORMS = {R$string.core_wechat, R$string.core_wechatmoments, R$string.core_qq,
            R$string.core_sinaweibo, R$string.core_email};

    private final Activity activity;
    private OneKeyShareCallback callback;

    public OnekeyShare(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(OneKeyShareCallback callback) {
        this.callback = callback;
    }

    public Dialog show(Activity activity, OnekeyShare oks, String title, String titleUrl, String text, String imageUrl,
            String url, String comment, String imagePath) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", title);
        params.put("titleUrl", titleUrl);
        params.put("text", text);
        params.put("imageUrl", imageUrl);
        params.put("url", url);
        params.put("comment", comment);
        params.put("imagePath", imagePath);

        final Dialog dialog = new Dialog(activity);
        ViewGroup root = (ViewGroup) View.inflate(activity, R$layout.core_dialog_share_platform, null);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final Button button = new Button(activity);
            button.setText(PLATFORMS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // The platform is named by the button's displayed text, meaning the string
                    // resource's value. Platform is built on the constructor's activity, not on
                    // the one passed to show.
                    Platform platform = new Platform(OnekeyShare.this.activity, button.getText().toString());
                    platform.setPlatformActionListener(callback);
                    platform.share(params);
                }
            });
            // Index i places the platform buttons, in PLATFORMS order, ahead of the layout's own
            // children.
            root.addView(button, i);
        }
        root.findViewById(R$id.id_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    // A cancel reports no platform (null), only the share action.
                    callback.onCancel(null, Platform.ACTION_SHARE);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
