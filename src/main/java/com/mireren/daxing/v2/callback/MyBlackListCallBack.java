/*
 * Turns a response body into MyBlackListInfo with a new Gson instance and rethrows any parse
 * exception as an IOException. An empty body gives null instead of an exception. onResponse is
 * empty, so subclasses supply the handling.
 */
package com.mireren.daxing.v2.callback;

import com.google.gson.Gson;
import com.mireren.daxing.v2.moudel.MyBlackListInfo;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MyBlackListCallBack extends Callback<MyBlackListInfo> {
    @Override
    public MyBlackListInfo parseNetworkResponse(Response response) throws IOException {
        String myBlackListInfoS=response.body().string();
        MyBlackListInfo myBlackListInfo=null;
        try {
            myBlackListInfo = new Gson().fromJson(myBlackListInfoS, MyBlackListInfo.class);
        }catch (Exception e){
            throw new IOException(e);
        }
        return myBlackListInfo;
    }

    @Override
    public void onResponse(MyBlackListInfo response) {

    }

}
