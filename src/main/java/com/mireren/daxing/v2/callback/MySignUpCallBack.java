/*
 * Builds a MySignUpInfo from the response string through Gson and wraps any exception thrown while
 * parsing in an IOException. An empty body comes back as null. onResponse is empty, so subclasses
 * provide the reaction.
 */
package com.mireren.daxing.v2.callback;

import com.google.gson.Gson;
import com.mireren.daxing.v2.moudel.MySignUpInfo;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MySignUpCallBack extends Callback<MySignUpInfo> {
    @Override
    public MySignUpInfo parseNetworkResponse(Response response) throws IOException {
        String mySignUpInfoS = response.body().string();
        MySignUpInfo mySignUpInfo = null;
        try {
            mySignUpInfo = new Gson().fromJson(mySignUpInfoS, MySignUpInfo.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return mySignUpInfo;
    }

    @Override
    public void onResponse(MySignUpInfo response) {

    }
}
