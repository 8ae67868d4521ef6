/*
 * Holds an errorCode and a data list of DataBean entries with Title, Description, Channel_ID,
 * Channel_Name and PicUrl strings.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class OpenLiveHistoryData {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String Title;
        private String Description;
        /**
         * Channel_ID is held as a String, not a number, so numeric comparison needs parsing.
         */
        private String Channel_ID;
        private String Channel_Name;
        private String PicUrl;

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }

        public String getChannel_ID() {
            return Channel_ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public String getPicUrl() {
            return PicUrl;
        }
    }
}
