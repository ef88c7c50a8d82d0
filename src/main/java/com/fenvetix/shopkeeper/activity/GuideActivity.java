/*
 * Shows the guide text and a start button built in code; a tap launches, through BusinessLauncher,
 * the page named by the KEY_NEXT_PAGE extra and closes the guide.
 */
package com.fenvetix.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.shopkeeper.R;

/**
 * The guide of the first open: its button goes on to the page named by KEY_NEXT_PAGE.
 */
public class GuideActivity extends BaseActivity {

    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.guide_text);
        layout.addView(text);
        startButton = new Button(this);
        startButton.setText(R.string.guide_start);
        // The activity itself is the listener, and onViewClicked below is the override that
        // handles the tap.
        startButton.setOnClickListener(this);
        layout.addView(startButton);
        setContentView(layout);
    }

    @Override
    protected void onViewClicked(View v) {
        // v is not checked, since the start button is the only view given this listener; the next
        // page gets a new, empty Intent rather than the guide's extras.
        BusinessLauncher.getInstance().launch(this, getIntent().getStringExtra("KEY_NEXT_PAGE"), new Intent(), 0);
        finish();
    }
}
