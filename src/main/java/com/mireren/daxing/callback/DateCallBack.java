/*
 * Callback typed to ZXDate: the reply text is parsed by Gson, failures are rethrown as
 * IOException, and the no-op onResponse leaves handling to subclasses.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.ZXDate;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class DateCallBack extends Callback<ZXDate> {
    @Override
    public ZXDate parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        // Gson returns null for an empty body, and that null is returned as it is.
        ZXDate bean = null;
        try {
            // Gson binds the JSON keys onto the field names of ZXDate.
            bean = new Gson().fromJson(string, ZXDate.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(ZXDate response) {

    }
}
