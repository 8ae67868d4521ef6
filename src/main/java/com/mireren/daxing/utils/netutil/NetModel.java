/*
 * Contract for GET requests that report their result string to a NetConnectionBack callback.
 */
package com.mireren.daxing.utils.netutil;

import android.content.Context;

/**
 *网络访问声明接口   接口的声明
 */

public interface NetModel {
    void getNetData(String url,NetConnectionBack netConnectionBack,Context context);
    void getVolunteerNetData(String url,NetConnectionBack netConnectionBack,Context context);
}
