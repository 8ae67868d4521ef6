/*
 * Callback that reads the reply body as a string and maps it onto User with Gson, returning the
 * result for onResponse, which does nothing here.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.User;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class UserCallBack extends Callback<User> {
    @Override
    public User parseNetworkResponse(Response response) throws IOException {
        // This consumes the body; it can't be read a second time.
        String string = response.body().string();
        User bean = null;
        try {
            // Gson binds the JSON keys onto the field names of User.
            bean = new Gson().fromJson(string, User.class);
        } catch (Exception e) {

        }
        return bean;
    }

    @Override
    public void onResponse(User response) {

    }
}
