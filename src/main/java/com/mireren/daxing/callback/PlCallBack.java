/*
 * Reads the full reply body and binds it to PLDate with Gson, rethrowing parse errors as
 * IOException; subclasses get the result through onResponse.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.PLDate;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PlCallBack extends Callback<PLDate> {
    @Override
    public PLDate parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        // This stays null, and is returned as null, when Gson maps an empty body.
        PLDate bean = null;
        try {
            // Gson binds the JSON keys onto the field names of PLDate.
            bean = new Gson().fromJson(string, PLDate.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(PLDate response) {

    }
}
