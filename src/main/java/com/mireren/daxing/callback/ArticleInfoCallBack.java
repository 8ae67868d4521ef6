/*
 * Response callback that turns a reply into a ZXInfo: parseNetworkResponse reads the whole body as
 * text and Gson maps it, then onResponse receives the object.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.ZXInfo;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class ArticleInfoCallBack extends Callback<ZXInfo> {
    @Override
    public ZXInfo parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        ZXInfo bean = null;
        try {
            // Gson binds the JSON keys onto the field names of ZXInfo.
            bean = new Gson().fromJson(string, ZXInfo.class);
        } catch (Exception e) {
            // Parse failures are rethrown as IOException, keeping the cause, so they leave through
            // the method's declared exception.
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(ZXInfo response) {

    }
}
