/*
 * Holds an errorCode and a data list of DataBean entries, each holding just ID and Name strings,
 * read through getters only.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class CitySwitchTopBean {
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
        private String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
