/*
 * Holds an errorCode and a data list of DataBean entries, each carrying only a parent_ID string.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ParentIdInfo {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String parent_ID;

        public String getParent_ID() {
            return parent_ID;
        }
    }
}
