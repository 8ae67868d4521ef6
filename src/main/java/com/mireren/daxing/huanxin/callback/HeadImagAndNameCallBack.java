/*
 * Turns an HTTP response body into a HeadImagAndNameBean for okhttp-utils callers, who supply
 * onResponse and onError.
 */
package com.mireren.daxing.huanxin.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.mireren.daxing.huanxin.model.HeadImagAndNameBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class HeadImagAndNameCallBack extends Callback<HeadImagAndNameBean> {
    private static final String TAG = "用户头像和名字";

    @Override
    public HeadImagAndNameBean parseNetworkResponse(Response response) throws IOException {
        // The body can be read only once, so it is read in full as a string and that string is
        // both logged and parsed.
        String string = response.body().string();
        Log.i(TAG, "parseNetworkResponse: 个人信息" + string);
        HeadImagAndNameBean returnBean = null;
        // If the JSON is malformed, the method returns null, so onResponse must accept null.
        try {
            returnBean = new Gson().fromJson(string, HeadImagAndNameBean.class);
        } catch (Exception e) {

        }
        return returnBean;
    }
}
