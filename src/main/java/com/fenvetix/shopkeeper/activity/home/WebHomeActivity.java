package com.fenvetix.shopkeeper.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvetix.platform.activity.BaseActivity;

/**
 * The home page.
 */
public class WebHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("home");
        setContentView(text);
    }
}
