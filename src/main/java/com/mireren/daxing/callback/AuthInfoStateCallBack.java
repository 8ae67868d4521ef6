/*
 * Converts an HTTP reply into an AuthInfoBean: the full body text goes through Gson, and any parse
 * error becomes an IOException that keeps the original cause.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.AuthInfoBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class AuthInfoStateCallBack extends Callback<AuthInfoBean> {
    @Override
    public AuthInfoBean parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        AuthInfoBean bean = null;
        try {
            // Gson binds the JSON keys onto the field names of AuthInfoBean.
            bean = new Gson().fromJson(string, AuthInfoBean.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    /**
     * Empty default, so subclasses that only care about failure need not override it.
     */
    @Override
    public void onResponse(AuthInfoBean response) {

    }
}
