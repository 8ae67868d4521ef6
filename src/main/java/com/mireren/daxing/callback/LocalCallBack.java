/*
 * Gson-based callback that produces a LocalBean; the body string is parsed in
 * parseNetworkResponse, and any exception thrown by Gson is turned into an IOException.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.LocalBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class LocalCallBack extends Callback<LocalBean> {
    @Override
    public LocalBean parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        LocalBean bean = null;
        try {
            // Gson binds the JSON keys onto the field names of LocalBean.
            bean = new Gson().fromJson(string, LocalBean.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    /**
     * Empty default, so a subclass may handle only errors or override this for the parsed
     * LocalBean.
     */
    @Override
    public void onResponse(LocalBean response) {

    }
}
