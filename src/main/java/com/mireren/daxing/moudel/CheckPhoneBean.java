/*
 * Holds a reply whose errorCode and data are both plain strings, read only through getters.
 */
package com.mireren.daxing.moudel;

public class CheckPhoneBean {
    private String errorCode;
    private String data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getData() {
        return data;
    }
}
