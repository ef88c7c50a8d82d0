/*
 * Builds and shows an alert dialog from an inflated layout: the title and message are filled in,
 * or hidden when null or empty, and then a cancel button and one button per otherText entry are
 * added to a shared LinearLayout. The number of extra buttons picks both the layout orientation
 * and each button's background. With no extras there is a single vertical bottom button, with one
 * extra the two buttons sit side by side, and with more they are stacked vertically. Every button
 * runs its own listener, if any, and then dismisses the dialog when dismissOnClick is set.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class CustomDialog {
    /**
     * 弹出提示对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param message         提示信息
     * @param cancelText      取消按钮文本
     * @param listener        取消按钮点击事件
     * @param otherText       其他按钮文本
     * @param dismissOnClick  点击后是否关闭
     * @param otherButtonListeners 其他按钮点击事件
     * @return 弹出的对话框
     */
    public static Dialog showAlertDialog(Context context, String title, String message, String cancelText, final OnAlertViewClickListener listener, String[] otherText, final boolean dismissOnClick, final OnAlertViewClickListener[] otherButtonListeners) {
        final Dialog dialog;
        // Final so that the click listeners created below can dismiss this same dialog.
        dialog = new Dialog(context, R.style.alertView);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's XML layout params are not applied; its width is
        // set later through setMinimumWidth.
        View root = inflater.inflate(R.layout.alert_dialog_view, null);
        TextView titleText = (TextView) root
                .findViewById(R.id.titleTextView);
        TextView messageText = (TextView) root
                .findViewById(R.id.messageTextView);
        if (title != null && !title.equalsIgnoreCase("")) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (message != null && !message.equalsIgnoreCase("")) {
            messageText.setText(message);
            // Padding is in raw pixels, unlike the button sizes, which go through dipToPx.
            messageText.setPadding(15, 15, 15, 0);
        } else {
            messageText.setVisibility(View.GONE);
        }
        final Button button = new Button(context);
        // Weight 1 lets cancel and the single extra button split the width equally in the
        // horizontal case; 44dp becomes 88px at density 2.0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dipToPx(context, 44), 1);
        button.setLayoutParams(params);
        button.setTextColor(Color.argb(255, 0, 121, 255));


        final LinearLayout buttonLayout = (LinearLayout) root.findViewById(R.id.buttonLayout);
        if (otherText == null || otherText.length == 0) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            button.setBackgroundResource(R.drawable.alert_bottom_button);

        } else if (otherText != null && otherText.length == 1) {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            button.setBackgroundResource(R.drawable.alert_left_button);
        } else {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            button.setBackgroundResource(R.drawable.alert_middle_button);
        }


        button.setText(cancelText);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null listener and dismissOnClick false, tapping this button does nothing.
                if (listener != null) {
                    listener.onClick();
                }
                if (dismissOnClick)
                    dialog.dismiss();

            }
        });
        // Added before the extra buttons, so cancel comes first in the layout.
        buttonLayout.addView(button);

        if (otherText != null && otherText.length > 0) {
            for (int i = 0; i < otherText.length; i++) {
                // Per-iteration copy, so each click listener reads its own position.
                final int index = i;
                final Button itemButton = new Button(context);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dipToPx(context, 44), 1);
                itemButton.setLayoutParams(itemParams);
                itemButton.setText(otherText[i]);
                itemButton.setTextColor(Color.argb(255, 0, 121, 255));
                // With three extras, cancel uses the middle background, extras 0 and 1 use middle,
                // and extra 2 uses bottom.
                if (1 == otherText.length) {
                    itemButton.setBackgroundResource(R.drawable.alert_right_button);
                } else if (i < otherText.length - 1) {
                    itemButton.setBackgroundResource(R.drawable.alert_middle_button);
                } else {
                    itemButton.setBackgroundResource(R.drawable.alert_bottom_button);
                }
                itemButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A non-null otherButtonListeners must be at least as long as otherText. Null
                        // entries give a button that only dismisses.
                        if (otherButtonListeners != null && otherButtonListeners[index] != null) {
                            otherButtonListeners[index].onClick();
                        }
                        if (dismissOnClick)
                            dialog.dismiss();
                    }
                });
                buttonLayout.addView(itemButton);
            }

        }

        root.setMinimumWidth(dipToPx(context, 300));
        // Touches outside do not dismiss; the buttons close it, and so does the back key, since
        // cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root);
        if (!dialog.isShowing())
            dialog.show();
        // Returned so that callers can dismiss it themselves, which they must do when
        // dismissOnClick is false.
        return dialog;
    }

    private static int dipToPx(Context context, float dpiValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value for positive inputs: 300dp at
        // density 1.5 gives 450.5, then 450.
        return (int) (dpiValue * scale + 0.5f);
    }

    /**
     * The callback takes no arguments, so a caller tells buttons apart only by which listener
     * instance fires.
     */
    public interface OnAlertViewClickListener {
        public void onClick();
    }

}
