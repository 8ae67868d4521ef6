/*
 * Holds an errorCode and a data list of GroupPurchaseType entries, both read only through getters.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class GroupPurchaseBean {
    private String errorCode;
    private List<GroupPurchaseType> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<GroupPurchaseType> getData() {
        return data;
    }
}
