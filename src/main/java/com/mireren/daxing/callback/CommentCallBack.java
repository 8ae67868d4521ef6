/*
 * Maps each reply body onto Comments with Gson; the text is read fully into memory first, and a
 * malformed body surfaces as an IOException wrapping Gson's error.
 */
package com.mireren.daxing.callback;

import com.google.gson.Gson;
import com.mireren.daxing.moudel.Comments;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class CommentCallBack extends Callback<Comments> {
    @Override
    public Comments parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        Comments bean = null;
        try {
            // Gson binds the JSON keys onto the field names of Comments.
            bean = new Gson().fromJson(string, Comments.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bean;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void onResponse(Comments response) {

    }
}
