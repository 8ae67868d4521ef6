/*
 * Parses each reply into a Member: the whole body is read as text, Gson maps it, and a failure is
 * wrapped in an IOException with its cause.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.Member;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MemberCallBack extends Callback<Member> {
    @Override
    public Member parseNetworkResponse(Response response) throws IOException {
        // Reading the body consumes it, so this happens once per response.
        String string = response.body().string();
        Member bean = null;
        try {
            // Gson binds the JSON keys onto the field names of Member.
            bean = new Gson().fromJson(string, Member.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(Member response) {

    }
}
