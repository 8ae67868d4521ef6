/*
 * Parses the full response body into MyListInfo with Gson and converts any parse exception into an
 * IOException. An empty body parses to null. The empty onResponse leaves the handling to
 * subclasses.
 */
package com.mireren.daxing.v2.callback;

import com.google.gson.Gson;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MyListCallBack extends Callback<MyListInfo> {
    @Override
    public MyListInfo parseNetworkResponse(Response response) throws IOException {
        String myListInfoS=response.body().string();
        MyListInfo myListInfo=null;
        try {
            myListInfo = new Gson().fromJson(myListInfoS, MyListInfo.class);
        }catch (Exception e){
            throw new IOException(e);
        }
        return myListInfo;
    }

    @Override
    public void onResponse(MyListInfo response) {

    }

}
