/*
 * Parses a user-info reply body into a UserInfoBean for callers that implement onResponse and
 * onError.
 */
package com.mireren.daxing.huanxin.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.mireren.daxing.huanxin.model.UserInfoBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class UserInfoCallBackHuanXin extends Callback<UserInfoBean> {
    private static final String TAG = "环信";

    @Override
    public UserInfoBean parseNetworkResponse(Response response) throws IOException {

        // The body is consumed once, as a single string used for both the log line and parsing.
        String string = response.body().string();
        Log.i(TAG, "parseNetworkResponse: 个人信息" + string);
        UserInfoBean returnBean = null;
        // Malformed JSON gives null instead of an exception, so receivers must check for null.
        try {
            returnBean = new Gson().fromJson(string, UserInfoBean.class);
        } catch (Exception e) {

        }
        return returnBean;
    }
}
