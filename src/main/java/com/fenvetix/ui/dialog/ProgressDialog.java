/*
 * A frameless, non-cancelable loading dialog that shows an animated image and an optional message.
 * The message can be set before or after the views exist: setMessage stores it and updates the
 * text view if one is present, and initViews applies the stored value once the layout is inflated.
 * The content view is inflated once and reused on later onCreateView calls. Key events and
 * dismissal are passed on to optional listeners.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class ProgressDialog extends BaseDialog {

    private TextView messageView;

    private ImageView loadingImage;

    private View contentView;

    private String message;

    private DialogInterface.OnDismissListener dismissListener;

    OnDialogKeyListener keyListener;

    /**
     * An instance built here skips the no-frame style and non-cancelable setup done by the other
     * constructor.
     */
    public ProgressDialog() {

    }

    public ProgressDialog(FragmentManager manager) {
        super(manager);

        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        // The back key and outside touches do not close the dialog, so callers must dismiss it.
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyListener != null) {
                    keyListener.onKey(keyCode, event);
                }
                // Returning false leaves the event unconsumed, so the listener only observes keys
                // and the dialog's default handling still runs.
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 加载xml
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.ui_progress_dialog_layout, container, false);
            initViews();
        } else {
            // A reused view still belongs to its previous parent and must be detached before it is
            // returned again.
            ViewGroup tempParent = (ViewGroup) contentView.getParent();
            tempParent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The extra listener runs after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void initViews() {
        loadingImage = (ImageView) contentView.findViewById(R.id.loading_image);
        // Uses getActivity, so it must run while the fragment is attached; the linear interpolator
        // keeps the animation at a constant rate.
        Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.progress_animation);
        LinearInterpolator interpolator = new LinearInterpolator();
        translateAnimation.setInterpolator(interpolator);
        loadingImage.startAnimation(translateAnimation);

        messageView = (TextView) contentView.findViewById(R.id.progress_dialog_layout_message);
        if (!isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreateView the view is null, so the value is only stored for initViews to
        // apply.
        if (messageView != null && !isEmpty(this.message)) {
            messageView.setText(this.message);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 对话框按键事件的监听器
     */
    public interface OnDialogKeyListener {
        void onKey(int keyCode, KeyEvent event);
    }

    public void setOnDialogKeyListener(OnDialogKeyListener listener) {
        this.keyListener = listener;
    }


}
