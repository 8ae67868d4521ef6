/*
 * Parses a search reply body into a SearchResultBean; the value returned here is what the
 * subclass's onResponse receives.
 */
package com.mireren.daxing.huanxin.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.mireren.daxing.huanxin.model.SearchResultBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SearchResultCallBack extends Callback<SearchResultBean> {
    private static final String TAG = "ContactsCallBack";

    @Override
    public SearchResultBean parseNetworkResponse(Response response) throws IOException {

        // The whole body is read into one string so it can be logged and then parsed.
        String string = response.body().string();
        Log.i(TAG, "parseNetworkResponse: 个人信息" + string);
        SearchResultBean returnBean = null;
        // A parse failure is thrown as an IOException, like one from reading the body, so it
        // reaches onError.
        try {
            returnBean = new Gson().fromJson(string, SearchResultBean.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return returnBean;
    }
}
