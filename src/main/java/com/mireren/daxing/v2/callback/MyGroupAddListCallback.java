/*
 * Maps the response text to a MyGroupAddList through Gson and rethrows any parse failure wrapped
 * in an IOException. An empty body yields null rather than a thrown exception. onResponse does
 * nothing until a subclass overrides it.
 */
package com.mireren.daxing.v2.callback;

import com.google.gson.Gson;
import com.mireren.daxing.v2.moudel.MyGroupAddList;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class MyGroupAddListCallback extends Callback<MyGroupAddList> {

    @Override
    public MyGroupAddList parseNetworkResponse(Response response) throws IOException {
        String myGroupAddListS=response.body().string();
        MyGroupAddList myGroupAddList=null;
        try {
            myGroupAddList = new Gson().fromJson(myGroupAddListS, MyGroupAddList.class);
        }catch (Exception e){
            throw new IOException(e);
        }
        return myGroupAddList;
    }

    @Override
    public void onResponse(MyGroupAddList response) {

    }
}
