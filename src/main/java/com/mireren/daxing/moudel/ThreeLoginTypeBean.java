/*
 * Holds an errorCode and a data list of plain strings rather than objects.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ThreeLoginTypeBean {
    private String errorCode;
    private List<String> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getData() {
        return data;
    }
}
