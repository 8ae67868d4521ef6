/*
 * Holds an errorCode and a data list of DataBean entries, each with ID and Channel_Name strings
 * and a check flag.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ChannelDataBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list; the given list is stored as is.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String ID;
        private String Channel_Name;
        /**
         * Starts false and changes only through setCheck.
         */
        private boolean check;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
