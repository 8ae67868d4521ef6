// Stand-in for Hyphenate's EMCallBack: result of an asynchronous chat operation.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
