/*
 * Holds a data list of DataBean entries, each with doubles X and Y and a RecordCount string; unset
 * doubles read as 0.0.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class LocalBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double X;
        private double Y;
        private String RecordCount;

        public double getX() {
            return X;
        }

        public double getY() {
            return Y;
        }

        public String getRecordCount() {
            return RecordCount;
        }
    }
}
