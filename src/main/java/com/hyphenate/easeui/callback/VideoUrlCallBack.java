package com.hyphenate.easeui.callback;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.VideoUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class VideoUrlCallBack extends Callback<VideoUrl> {

	/**
	 * Empty defaults; without overrides, results and failures are silently dropped.
	 */
	@Override
	public void onResponse(VideoUrl response) {
	}

	@Override
	public void onError(Request request, Exception e) {
	}
	
	@Override
    public VideoUrl parseNetworkResponse(Response response) throws IOException {
        Gson gson = new Gson();
        String string = response.body().string();
        VideoUrl userHeadImgUrl = null;
        try {
        	userHeadImgUrl = gson.fromJson(string, VideoUrl.class);
		} catch (Exception e) {
			// malformed JSON is reported as an error
			throw new IOException(e);
		}
        // Throws when the body is not valid JSON for VideoUrl, so it reaches onError.
        return userHeadImgUrl;
    }

}
