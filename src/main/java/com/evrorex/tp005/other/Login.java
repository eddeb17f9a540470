/*
 * Follows the BaseActivity order: initView finds the layout's username and password fields,
 * setOnClickListener wires the login button, and initData does nothing. Pressing the button posts
 * act=login with the text of both fields. The reply returns to onfinish under the tag "login", the
 * only request this screen sends.
 */
package com.evrorex.tp005.other;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.loopj.android.http.RequestParams;

/**
 * Signs a member in: on success the server's token is kept as "appauthid" in the "dianzan"
 * preferences and the screen closes; otherwise the server's message is shown.
 */
public class Login extends BaseActivity {

    private EditText username;
    private EditText password;

    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("activity_login"));
    }

    @Override
    protected void initView() {
        username = (EditText) findViewById(gRes.getViewId("username"));
        password = (EditText) findViewById(gRes.getViewId("password"));
    }

    @Override
    protected void setOnClickListener() {
        findViewById(gRes.getViewId("login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("act", "login");
                params.put("username", username.getText().toString());
                params.put("password", password.getText().toString());
                // onfinish does not check the tag, because this is the only request the screen
                // makes.
                setRequst(params, "login");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onfinish(String content, String threadName) {
        // A body that parses to null ends here, with no message and the screen left open.
        JSONObject reply = JSON.parseObject(content);
        if (reply == null) {
            return;
        }
        // The message is shown for success and failure alike, before the status is read.
        alertToast(reply.getString("msg"));
        // Only the string "1" counts as success; calling equals on the constant also copes with a
        // missing status.
        if ("1".equals(reply.getString("status"))) {
            SharedPrefUtil prefUtil = new SharedPrefUtil(this, "dianzan");
            prefUtil.putString("appauthid", reply.getString("appauth"));
            // The token is committed before the screen closes, and BasePager.addcart reads it back
            // from the same file and key.
            prefUtil.commit();
            finish();
        }
    }
}
