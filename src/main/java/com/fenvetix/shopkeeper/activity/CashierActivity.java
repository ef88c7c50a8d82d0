/*
 * Builds its screen in code: a vertical list of two text lines filled from the intent's "Title"
 * and "Amount" string extras.
 */
package com.fenvetix.shopkeeper.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.platform.activity.BaseActivity;

/**
 * The "Cashier" page: the order to pay, from the cashier data in its extras.
 */
public class CashierActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // A missing extra yields null, which a TextView shows as empty text.
        title.setText(getIntent().getStringExtra("Title"));
        layout.addView(title);
        TextView amount = new TextView(this);
        amount.setText(getIntent().getStringExtra("Amount"));
        layout.addView(amount);
        setContentView(layout);
    }
}
