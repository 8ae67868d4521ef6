/*
 * Holds an errorCode string and a data list of boxed Integer values.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class QuHaoBean {
    private String errorCode;
    private List<Integer> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Integer> getData() {
        return data;
    }
}
