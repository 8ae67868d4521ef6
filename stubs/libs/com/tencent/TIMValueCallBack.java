// Stand-in for Tencent IM's TIMValueCallBack: result of an asynchronous IM operation that yields a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
