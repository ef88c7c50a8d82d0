/*
 * onCreateView reads all text and the click listener from the Builder, so setBuilder must be
 * called before the dialog is shown. Button visibility and enabled state live in two arrays
 * indexed by ButtonTypeEnum ordinal and are applied once, when each button is made.
 */
package com.fenvetix.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * An alert with a title, a message and a cancel (left) and ok (right) button, built from a
 * Builder; a tap tells the builder's listener which button it was, with the request code, and
 * closes the alert.
 */
public class AlertDialog extends BaseDialog {

    private Builder builder;

    /**
     * Index 0 is LEFT_BUTTON and 1 is RIGHT_BUTTON, following ButtonTypeEnum's declaration order;
     * both start visible.
     */
    private final int[] buttonOptions = {View.VISIBLE, View.VISIBLE};

    /**
     * Same indexing; both buttons start enabled.
     */
    private final boolean[] buttonEnabled = {true, true};

    public AlertDialog() {
    }

    public AlertDialog(FragmentManager manager) {
        super(manager);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * The option is the button's visibility (View.VISIBLE, View.GONE ...).
     */
    public void setButtonOption(Builder.ButtonTypeEnum type, int option) {
        // Read only in createButton, so a change made after the view is built doesn't reach the
        // shown button.
        buttonOptions[type.ordinal()] = option;
    }

    public void setButtonEnabled(Builder.ButtonTypeEnum type, boolean enabled) {
        buttonEnabled[type.ordinal()] = enabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.alert_dialog_view, container, false);
        showText((TextView) root.findViewById(R.id.titleTextView), builder.title);
        showText((TextView) root.findViewById(R.id.messageTextView), builder.message);
        LinearLayout buttonLayout = (LinearLayout) root.findViewById(R.id.buttonLayout);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The cancel button is added first so it sits on the left of the horizontal row. Width 0
        // with weight 1 splits the row equally, and a GONE button takes no space, leaving the
        // whole row to the other.
        buttonLayout.addView(createButton(Builder.ButtonTypeEnum.LEFT_BUTTON, builder.cancelButtonText, R.drawable.alert_left_button));
        Button okButton = createButton(Builder.ButtonTypeEnum.RIGHT_BUTTON, builder.okButtonText, R.drawable.alert_right_button);
        // The limit applies only when the text is all digits, e.g. "7"; "7a", "-1", null or empty
        // leave it unlimited. The text is set again after the filter because a filter only acts on
        // text set later: "Confirm payment" with "7" shows "Confirm".
        if (!isEmpty(builder.okButtonMaxTextLength) && builder.okButtonMaxTextLength.matches("\\d+")) {
            okButton.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(builder.okButtonMaxTextLength))});
            okButton.setText(builder.okButtonText);
        }
        buttonLayout.addView(okButton);
        return root;
    }

    private void showText(TextView view, String text) {
        // Null or empty hides the view with GONE, so it takes no space; otherwise its inflated
        // visibility is kept.
        if (isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    private Button createButton(final Builder.ButtonTypeEnum type, String text, int background) {
        // getActivity is non-null here because this runs from onCreateView, while the fragment is
        // attached.
        Button button = new Button(getActivity());
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setBackgroundResource(background);
        button.setText(text);
        button.setVisibility(buttonOptions[type.ordinal()]);
        button.setEnabled(buttonEnabled[type.ordinal()]);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes on every tap, after the listener has
                // run.
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(builder.requestCode, type);
                }
                dismiss();
            }
        });
        return button;
    }

    /**
     * Title and message are fixed at construction; the rest stay 0 or null until set, so an unset
     * button text shows an empty button.
     */
    public static class Builder {

        public enum ButtonTypeEnum {
            LEFT_BUTTON, RIGHT_BUTTON
        }

        public interface AlertDialogClickListener {
            void onClick(int requestCode, ButtonTypeEnum buttonType);
        }

        private final String title;
        private final String message;
        /**
         * Passed back unchanged with each click, so one listener can tell several alerts apart.
         */
        private int requestCode;
        private String okButtonText;
        private String okButtonMaxTextLength;
        private String cancelButtonText;
        private AlertDialogClickListener clickListener;

        public Builder(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setOkButtonText(String okButtonText) {
            this.okButtonText = okButtonText;
        }

        public void setOkButtonMaxTextLength(String okButtonMaxTextLength) {
            this.okButtonMaxTextLength = okButtonMaxTextLength;
        }

        public void setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        public void setClickListener(AlertDialogClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
