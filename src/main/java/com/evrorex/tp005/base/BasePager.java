/*
 * Base for pages that live inside a host activity instead of being activities themselves. The
 * constructor prepares resource lookup and image options, and subclasses override only the empty
 * hooks they need. setRequst mirrors BaseActivity's: it posts through HttpUtil and hands each
 * reply to onfinish with the caller's tag. addcart depends on the sign-in token that Login stores
 * under "appauthid" in the "dianzan" preferences.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.utils.HttpUtil;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * A page shown inside a host activity. The host calls initView() and shows the view it returns,
 * then setOnclick(), then inData(position).
 */
public abstract class BasePager implements View.OnClickListener {

    protected Context context;
    protected MCResource gRes;
    protected ImageLoadUtil imageLoadUtil;
    protected DisplayImageOptions mOptions;

    public BasePager(Context context) {
        this.context = context;
        gRes = MCResource.getInstance(context);
        imageLoadUtil = new ImageLoadUtil();
        mOptions = ImageLoadUtil.MyDisplayImageOptions();
    }

    public abstract View initView();

    public void setOnclick() {
    }

    /**
     * position comes straight from the host; Center_Index passes 0 each time it resumes.
     */
    public void inData(int position) {
    }

    /**
     * Empty here; a page that sends requests overrides it and branches on threadName.
     */
    protected void onfinish(String content, String threadName) {
    }

    /**
     * The page is itself the click listener, so subclasses can register this on their views and
     * branch on the view's id here.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * A failure still reaches onfinish, with the error body or "", so overrides cannot treat every
     * call as success.
     */
    protected void setRequst(RequestParams params, final String threadName) {
        HttpUtil.post(context, params, new HttpUtil.Callback() {
            @Override
            public void onReply(String body) {
                onfinish(body, threadName);
            }
        });
    }

    protected void alertToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Puts one goods item with its chosen attributes into the signed-in member's cart. */
    protected void addcart(String itemid, String title, String price, String thumb, String a1,
            String a2, String a3, String p1, String p2, String p3, String n1, String n2,
            String n3, String attrname1, String attrname2, String attrname3, String attrid1,
            String attrid2, String attrid3) {
        RequestParams params = new RequestParams();
        params.put("act", "addcart");
        // Reads the token saved by Login; when nobody has signed in, an empty string is sent.
        params.put("appauth", new SharedPrefUtil(context, "dianzan").getString("appauthid", ""));
        params.put("itemid", itemid);
        params.put("title", title);
        params.put("price", price);
        params.put("thumb", thumb);
        // The a, p and n groups are passed through unchanged and share their names with MallBean's
        // fields of the same letters.
        params.put("a1", a1);
        params.put("a2", a2);
        params.put("a3", a3);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("n1", n1);
        params.put("n2", n2);
        params.put("n3", n3);
        params.put("attrname1", attrname1);
        params.put("attrname2", attrname2);
        params.put("attrname3", attrname3);
        params.put("attrid1", attrid1);
        params.put("attrid2", attrid2);
        params.put("attrid3", attrid3);
        HttpUtil.post(context, params, new HttpUtil.Callback() {
            @Override
            public void onReply(String body) {
                // The null check covers a body that parses to nothing; only then is no message
                // shown.
                TongYongBean reply = JSON.parseObject(body, TongYongBean.class);
                if (reply != null) {
                    alertToast(reply.msg);
                }
            }
        });
    }
}
