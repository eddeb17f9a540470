package com.evrorex.tp005.base;

import android.view.View;
import android.widget.TextView;

/**
 * A screen that shows only its title bar: the "name" it was opened with, else its label, and a
 * back control that closes it.
 */
public class TitleActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("activity_title"));
    }

    @Override
    protected void initView() {
        // The opener's "name" extra takes precedence over the manifest label.
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(gRes.getViewId("txt_title"))).setText(name != null ? name : getTitle());
    }

    @Override
    protected void setOnClickListener() {
        // Any layout a subclass sets must still hold the views named txt_title and back, because
        // these lookups run on it.
        findViewById(gRes.getViewId("back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onfinish(String content, String threadName) {
    }
}
