/*
 * Callback that reads the reply body to a string and maps it with Gson onto AuthData; subclasses
 * override only the handlers they need, since onResponse here does nothing.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.AuthData;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class AuthDataCallBack extends Callback<AuthData> {
    @Override
    public AuthData parseNetworkResponse(Response response) throws IOException {
        // The body is read in one pass and can't be read again afterwards.
        String string = response.body().string();
        AuthData bean = null;
        try {
            // Gson binds the JSON keys onto the field names of AuthData.
            bean = new Gson().fromJson(string, AuthData.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(AuthData response) {

    }
}
