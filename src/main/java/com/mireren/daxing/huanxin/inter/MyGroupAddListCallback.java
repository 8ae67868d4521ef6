/*
 * Turns an HTTP response body into a MyGroupAddList with Gson, leaving what happens with the
 * result to subclasses.
 */
package com.mireren.daxing.huanxin.inter;

import com.google.gson.Gson;
import com.mireren.daxing.v2.moudel.MyGroupAddList;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MyGroupAddListCallback extends Callback<MyGroupAddList> {

    @Override
    public MyGroupAddList parseNetworkResponse(Response response) throws IOException {
        // A response body can be read only once, so it is kept as a string before parsing.
        String string = response.body().string();
        MyGroupAddList myGroupAddList = null;

        try
        {
            // Any parse failure is rethrown as an IOException so the error handling runs.
            myGroupAddList = new Gson().fromJson(string, MyGroupAddList.class);
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
        // Gson yields null for an empty body, so null can reach onResponse.
        return myGroupAddList;
    }

    @Override
    public void onResponse(MyGroupAddList response) {

    }
}
