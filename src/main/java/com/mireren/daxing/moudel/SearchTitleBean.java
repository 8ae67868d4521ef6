/*
 * Holds an errorCode and a data list of DataBean entries, each with ID, Channel_Name and
 * Channel_icon strings, all read through getters only.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class SearchTitleBean {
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
        private String Channel_Name;
        private String Channel_icon;

        public String getID() {
            return ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }
    }
}
