package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class CoverImageUrlCallBack extends Callback<CoverImageUrl> {
    @Override
    public CoverImageUrl parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        CoverImageUrl bean = null;
        try {
            // Gson binds the JSON keys onto the field names of CoverImageUrl.
            bean = new Gson().fromJson(string, CoverImageUrl.class);
        } catch (Exception e) {
            // malformed JSON is reported through onError
            throw new IOException(e);
        }
        return bean;
    }

    @Override
    public void onResponse(CoverImageUrl response) {

    }
}
