/*
 * Holds a list of key and value string pairs. There are no setters or constructors, so the fields
 * can only be filled by reflection.
 */
package com.mireren.daxing.activity.carpool;

import java.util.List;

public class SortBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
