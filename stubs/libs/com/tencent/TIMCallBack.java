// Stand-in for Tencent IM's TIMCallBack: result of an asynchronous IM operation.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
