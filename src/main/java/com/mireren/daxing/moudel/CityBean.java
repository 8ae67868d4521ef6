/*
 * Holds an errorCode and a data list of DataBean entries, each with id, city_name and fullname
 * strings; no field has a setter.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class CityBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String city_name;
        private String fullname;

        public String getId() {
            return id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getFullname() {
            return fullname;
        }
    }
}
