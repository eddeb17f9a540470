/*
 * Keeps TitleActivity's title and back control but installs its own layout. That layout must
 * therefore hold txt_title and back as well as webview.
 */
package com.evrorex.tp005.sell;

import android.webkit.WebView;

import com.evrorex.tp005.base.TitleActivity;

/** Shows the page at its "url" extra under its "name". */
public class MyMessageBox extends TitleActivity {

    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("activity_message_box"));
    }

    @Override
    protected void initView() {
        // Called first so the title bar is filled and wired before the page loads.
        super.initView();
        WebView webView = (WebView) findViewById(gRes.getViewId("webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
