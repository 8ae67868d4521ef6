/*
 * Callback whose result type is Live: parseNetworkResponse buffers the body as a string and Gson
 * fills a Live from it.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.Live;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class ChatRoomCallback extends Callback<Live> {
    @Override
    public Live parseNetworkResponse(Response response) throws IOException {
        // An empty body makes Gson return null, so onResponse can receive null.
        String string = response.body().string();
        Live bean = null;
        try {
            // Gson binds the JSON keys onto the field names of Live.
            bean = new Gson().fromJson(string, Live.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(Live response) {

    }
}
