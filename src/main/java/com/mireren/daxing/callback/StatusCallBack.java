/*
 * Parses the reply body into a Status with Gson and hands the result to onResponse, which does
 * nothing unless overridden.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.Status;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class StatusCallBack extends Callback<Status> {
    @Override
    public Status parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        Status bean = null;
        try {
            // Gson binds the JSON keys onto the field names of Status.
            bean = new Gson().fromJson(string, Status.class);
        } catch (Exception e) {
            // The failure carries a fixed message naming the Status response, plus Gson's
            // exception as the cause.
            throw new IOException("Unable to parse Status response", e);
        }
        return bean;
    }

    @Override
    public void onResponse(Status response) {

    }
}
