/*
 * Reads the whole response body as text, logs it at error level, and parses it with Gson into a
 * MemberInfo, turning any parse exception into an IOException. The onError and onResponse
 * overrides are empty, so a subclass supplies the handling.
 */
package com.mireren.daxing.v2.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.mireren.daxing.v2.moudel.MemberInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MemberInfoCallBack extends Callback<MemberInfo> {

    @Override
    public MemberInfo parseNetworkResponse(Response response) throws IOException {
        // The body stream is consumed by this read, so it cannot be read a second time.
        String memberInfoS=response.body().string();
        Log.e("MemberInfoCallBack", "" + memberInfoS);
        MemberInfo memberInfo=null;
        // Malformed or unexpected JSON is thrown as an IOException, so it reaches onError.
        try {
            memberInfo = new Gson().fromJson(memberInfoS, MemberInfo.class);
        }catch (Exception e){
            throw new IOException(e);
        }
        return memberInfo;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(MemberInfo response) {

    }
}
