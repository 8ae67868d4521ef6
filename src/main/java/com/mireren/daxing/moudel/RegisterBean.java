package com.mireren.daxing.moudel;

/**
 * Reply to a registration. On success data is an object (the new member); on failure the server
 * puts its message string in data, which does not parse here, so the caller then reads the reply
 * as a Status.
 */
public class RegisterBean {
    private String errorCode;
    private DataBean data;

    public static class DataBean {
    }
}
