/*
 * Callback for PraDate results: the body is consumed as one string and Gson builds the object. An
 * exception during mapping becomes an IOException that carries the original cause.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.PraDate;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PraCallBack extends Callback<PraDate> {
    @Override
    public PraDate parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        PraDate bean = null;
        try {
            // Gson binds the JSON keys onto the field names of PraDate.
            bean = new Gson().fromJson(string, PraDate.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    /**
     * No-op unless a subclass overrides it for the parsed PraDate.
     */
    @Override
    public void onResponse(PraDate response) {

    }
}
