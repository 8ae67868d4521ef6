/*
 * Carries an error code and a list of DataBean rows, each with a member ID, real name, avatar URL,
 * date and paging values, all held as Strings. Callers fill and read it through getters and
 * setters. The only behaviour beyond field access is DataBean.toString.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a list of members who liked something. The wrapper and DataBean are
 * Serializable.
 */
public class FabulousListJson implements Serializable {

    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, counts included, so a value such as "12" must be parsed before use.
     */
    public static class DataBean implements Serializable {

        private String Member_ID;
        private String RealName;
        private String headimgurl;
        private String pubDate;
        private String SN;
        private String RecordCount;
        private String PageCount;

        /**
         * Prints just headimgurl and RecordCount. With headimgurl "a.png" and RecordCount "5" it
         * yields DataBean{headimgurl='a.png', RecordCount='5'}, and a null field prints as the
         * word null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "headimgurl='" + headimgurl + '\'' +
                    ", RecordCount='" + RecordCount + '\'' +
                    '}';
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }
    }
}
