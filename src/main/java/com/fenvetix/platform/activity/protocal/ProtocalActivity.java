/*
 * Shows one protocol page: the type's title becomes the screen title and its text fills a plain
 * TextView.
 */
package com.fenvetix.platform.activity.protocal;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvetix.platform.activity.BaseActivity;

/**
 * Shows the protocol page named by the "protocalKey" extra.
 */
public class ProtocalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EProtocalType type = (EProtocalType) getIntent().getSerializableExtra("protocalKey");
        // The starting Intent must put a type under "protocalKey"; without one, type is null and
        // this line throws.
        setTitle(type.title);
        TextView text = new TextView(this);
        text.setText(type.text);
        setContentView(text);
    }
}
