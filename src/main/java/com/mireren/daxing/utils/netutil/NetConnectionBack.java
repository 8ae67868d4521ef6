/*
 * Callback that receives a network request's outcome as a string.
 */
package com.mireren.daxing.utils.netutil;

/**
 *网络访问回调接口
 */

public interface NetConnectionBack {
    void onSuccess(String str);
    void onError(String str);
}
