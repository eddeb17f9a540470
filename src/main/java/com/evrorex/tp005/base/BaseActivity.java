/*
 * Base for the app's screens. onCreate fills the shared fields (context, resource lookup, image
 * helper and options) before any subclass hook runs, so every hook can rely on them. Requests sent
 * through setRequst go out via HttpUtil and come back to the single onfinish hook, where the tag
 * tells one request from another. height, width and cateList are not set here.
 */
package com.evrorex.tp005.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.utils.HttpUtil;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.MCResource;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Drives a screen: sets its content, finds its views, wires its listeners, then loads its data.
 * Replies to setRequst arrive in onfinish on the main thread, tagged with the name given.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;
    protected MCResource gRes;
    protected ImageLoadUtil imageLoadUtil;
    protected DisplayImageOptions mOptions;
    protected int height;
    protected int width;
    protected List<CateListBean> cateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before the hooks below, since each hook may use gRes or the image helpers.
        context = this;
        gRes = MCResource.getInstance(this);
        imageLoadUtil = new ImageLoadUtil();
        mOptions = ImageLoadUtil.MyDisplayImageOptions();
        // Order matters: initView finds views inside the layout this call installs, and the
        // listeners need those views.
        setContentView();
        initView();
        setOnClickListener();
        initData();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void setOnClickListener();

    protected abstract void initData();

    /**
     * Failed requests also arrive here, with the error body or an empty string, so subclasses must
     * cope with both.
     */
    protected abstract void onfinish(String content, String threadName);

    protected void setRequst(RequestParams params, final String threadName) {
        HttpUtil.post(this, params, new HttpUtil.Callback() {
            @Override
            public void onReply(String body) {
                onfinish(body, threadName);
            }
        });
    }

    /** Dims the screen behind a popup: 1 is fully lit. */
    public void backgroundAlpha(float alpha) {
        // 0 is fully transparent. Changing the window's own attributes dims everything behind the
        // popup at once.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    protected void alertToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
