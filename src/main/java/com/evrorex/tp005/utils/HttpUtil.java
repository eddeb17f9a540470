package com.evrorex.tp005.utils;

import android.content.Context;

import com.evrorex21829ys.templte.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Posts a request to the site named by R.string.site and hands the reply's body back on the main
 * thread. A failed request hands back whatever body came, or "".
 */
public class HttpUtil {

    public interface Callback {
        void onReply(String body);
    }

    public static void post(Context context, RequestParams params, final Callback callback) {
        // Builds a new client per call; the address comes from the site string resource.
        new AsyncHttpClient().post(context.getString(R.string.site), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                // Null bodies become "", so callbacks never see null.
                callback.onReply(body == null ? "" : body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // Failures still call onReply, and callers can tell them apart only by the body.
                callback.onReply(body == null ? "" : body);
            }
        });
    }
}
