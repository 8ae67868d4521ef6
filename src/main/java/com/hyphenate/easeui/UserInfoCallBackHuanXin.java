/*
 * Turns an HTTP response body into a UserInfoBean with Gson, logging the raw body first;
 * subclasses supply the remaining callbacks.
 */
package com.hyphenate.easeui;

import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.UserInfoBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class UserInfoCallBackHuanXin extends Callback<UserInfoBean> {
    private static final String TAG = "ContactsCallBack";

    @Override
    public UserInfoBean parseNetworkResponse(Response response) throws IOException {
        Gson gson = new Gson();
        // string() consumes the body, so it is read once into a string that is both logged and
        // parsed.
        String string = response.body().string();
        Log.i(TAG, "parseNetworkResponse: 个人信息" + string);
        UserInfoBean goodListBean = null;
        try {
            goodListBean = gson.fromJson(string, UserInfoBean.class);
        } catch (Exception e) {
            // malformed JSON yields a null bean
        }
        // An empty body also gives null, since Gson returns null for empty input.
        return goodListBean;
    }
}
