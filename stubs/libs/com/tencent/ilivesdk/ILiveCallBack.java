// Stand-in for Tencent iLive's ILiveCallBack: result of an asynchronous iLive operation.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
