/*
 * Parses an HTTP response body into a SignUpBean with Gson for the OkHttp callback library.
 * onError and onResponse do nothing here, so subclasses override them to act on the parsed result
 * or a failure.
 */
package com.mireren.daxing.activity.fbactivity;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SignUpCallBack extends Callback<SignUpBean> {

    @Override
    public SignUpBean parseNetworkResponse(Response response) throws IOException {
        // The body is read fully into a string, so it cannot be read again after this line.
        String jsonstr = response.body().string();
        SignUpBean data;
        // Any parse failure is thrown as an IOException, so it reaches onError.
        try {
            data = new Gson().fromJson(jsonstr, SignUpBean.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return data;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(SignUpBean response) {

    }
}
