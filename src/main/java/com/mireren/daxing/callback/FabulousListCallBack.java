/*
 * Turns a reply into a FabulousListJson: parseNetworkResponse consumes the response body as one
 * string and Gson binds it. The resulting object, or null for an empty body, is what onResponse
 * gets.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.FabulousListJson;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class FabulousListCallBack extends Callback<FabulousListJson> {
    @Override
    public FabulousListJson parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        FabulousListJson bean = null;
        try {
            // Gson binds the JSON keys onto the field names of FabulousListJson.
            bean = new Gson().fromJson(string, FabulousListJson.class);
        } catch (Exception e) {
            // The original exception is kept as the cause.
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(FabulousListJson response) {

    }
}
