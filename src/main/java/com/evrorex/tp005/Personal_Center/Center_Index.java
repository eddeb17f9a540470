package com.evrorex.tp005.Personal_Center;

import android.app.Activity;
import android.os.Bundle;

import com.evrorex.tp005.pager.Index11;

/** The personal centre: shows Index11 and reloads its profile each time it is shown. */
public class Center_Index extends Activity {

    private Index11 page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new Index11(this);
        setContentView(page.initView());
        page.setOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the profile loads on first show and again on
        // every return.
        page.inData(0);
    }
}
