/*
 * Holds an errorCode string and a data list of DataBean entries with six string fields. Amount and
 * int_type are among them, so any numeric use needs parsing by the caller.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class AuthData {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String Class_Name;
        private String Class_Remark;
        private String int_type;
        private String Amount;
        private String authurl;

        public String getID() {
            return ID;
        }

        /**
         * ID and Class_Name are the only fields with setters; the other four can only be read.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Remark() {
            return Class_Remark;
        }

        public String getInt_type() {
            return int_type;
        }

        public String getAmount() {
            return Amount;
        }

        public String getAuthurl() {
            return authurl;
        }
    }
}
