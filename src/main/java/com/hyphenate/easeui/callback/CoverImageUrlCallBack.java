/*
 * Parses an HTTP response body into a CoverImageUrl with Gson and leaves onResponse and onError
 * empty, so subclasses override only what they need.
 */
package com.hyphenate.easeui.callback;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.CoverImageUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class CoverImageUrlCallBack extends Callback<CoverImageUrl> {

	@Override
	public void onResponse(CoverImageUrl response) {
	}

	@Override
	public void onError(Request request, Exception e) {
	}
	
	@Override
    public CoverImageUrl parseNetworkResponse(Response response) throws IOException {
        Gson gson = new Gson();
        // string() consumes the body, so it can be read only once here.
        String string = response.body().string();
        CoverImageUrl userHeadImgUrl = null;
        try {
        	// An empty body parses to null without throwing, so callers can still receive a null
        	// result.
        	userHeadImgUrl = gson.fromJson(string, CoverImageUrl.class);
		} catch (Exception e) {
			// malformed JSON is reported as a failure
			throw new IOException(e);
		}
        // Throws IOException when the body is not valid JSON for CoverImageUrl.
        return userHeadImgUrl;
    }

}
