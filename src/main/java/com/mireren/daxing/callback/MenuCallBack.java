/*
 * Callback that yields a Menu by running the reply text through Gson; onResponse does nothing by
 * default.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.Menu;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MenuCallBack extends Callback<Menu> {
    @Override
    public Menu parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        Menu bean = null;
        try {
            // Gson binds the JSON keys onto the field names of Menu.
            bean = new Gson().fromJson(string, Menu.class);
        } catch (Exception e) {
            // Any Gson exception, such as a syntax error or a type mismatch, is rethrown as
            // IOException.
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(Menu response) {

    }
}
