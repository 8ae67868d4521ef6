/*
 * Sends HTTP requests through OkHttpUtils and passes each outcome to a NetConnectionBack listener.
 * On success the listener gets the raw response body as a string. On failure it gets the
 * exception's toString text. The request builders run asynchronously, so the listener is called
 * later from the library's StringCallback rather than before the method returns. The two GET
 * methods behave the same, and the POST methods send their values as form parameters.
 */
package com.mireren.daxing.utils.netutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

/**
 *网络访问声明接口   接口的实现
 */

public class NetModelImpl implements NetModel {
    private ImageView iv_loading;
    private Button btn_login;
    private int size;
    private String mResponse;

    public NetModelImpl() {

    }

    /**
     * Keeps references to a loading image and a login button. The no-argument constructor leaves
     * both null.
     */
    public NetModelImpl(ImageView iv_loading, Button btn_login) {
        this.iv_loading = iv_loading;
        this.btn_login = btn_login;
    }

    @Override
    public void getNetData(String url, final NetConnectionBack listener, Context context) {
        // Logs the requested URL at error level under the tag "TAG" before the request starts.
        Log.e("TAG", "url" + url);
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The error text is the exception's toString, usually its class name
                        // followed by its message, with an empty string prepended.
                        listener.onError("" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Passes the body through unparsed, so the caller must decode any JSON
                        // itself.
                        listener.onSuccess(response);
                    }
                });
    }

    @Override
    public void getVolunteerNetData(String url, final NetConnectionBack listener, Context context) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failure is reported the same way as in getNetData.
                        listener.onError("" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Posts type, card and pwd as form fields to postUrl. A failed request reports the exception
     * text to netConnectionBack.
     */
    public void postBindCard(String postUrl, String type, String card, String pwd, final NetConnectionBack netConnectionBack, Context context) {
        OkHttpUtils.post()
                .url(postUrl)
                .addParams("type", type)
                .addParams("card", card)
                .addParams("pwd", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        netConnectionBack.onError("" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }

    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }


    };

    /**
     * Posts every entry of m as a form parameter, using the key as the field name. The result is
     * reported the same way as in getNetData.
     */
    public void postNetValue(String url, Map<String, String> m, final NetConnectionBack netConnectionBack, Context context) {
        Log.e("TAG", "url" + url);
        OkHttpUtils
                .post()
                .url(url)
                .params(m)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        netConnectionBack.onError("" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        netConnectionBack.onSuccess(response);
                    }
                });
    }
}
