/*
 * Maps a reply onto SearchTitleBean: parseNetworkResponse buffers the whole body as text before
 * Gson parses it, so a large reply sits fully in memory. Parse failures leave as IOException.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.SearchTitleBean;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SearchInfoCallBack extends Callback<SearchTitleBean> {
    @Override
    public SearchTitleBean parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        SearchTitleBean bean = null;
        try {
            // Gson binds the JSON keys onto the field names of SearchTitleBean.
            bean = new Gson().fromJson(string, SearchTitleBean.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    /**
     * Empty default handler for the parsed SearchTitleBean.
     */
    @Override
    public void onResponse(SearchTitleBean response) {

    }
}
