/*
 * Holds a result made of a text errorCode and a list of DataBean rows, each row a flat set of
 * String values with one getter and one setter apiece. No checking or conversion happens here:
 * whatever is set is returned unchanged, and every field stays null until its setter runs.
 */
package com.mireren.daxing.v2.moudel;

import java.util.List;

public class MyGroupAddList {

    /**
     * Stored as a String rather than a number, so callers compare it as text; it is null until
     * setErrorCode is called.
     */
    private String errorCode;
    /**
     * getData returns this exact list reference and setData keeps the caller's list without
     * copying, so a change made through either side shows up in both; null until set.
     */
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
     * One row of the list; being static, it can be created without an enclosing MyGroupAddList
     * instance.
     */
    public static class DataBean {

        /**
         * SN, RecordCount and PageCount sit on every row as Strings, so the same value may repeat
         * across rows and nothing here parses it as a number.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;
        private String Member_ID;
        private String RealName;
        private String Class_Name;
        /**
         * IsAdd and bit_auth are held as Strings, not booleans, and no check limits which text
         * they carry.
         */
        private String IsAdd;
        private String pubdate;
        private String headimgurl;
        private String int_Article_count;
        private String job_business;
        private String bit_auth;

        /**
         * Accessor names keep the field's underscores and capitals, so bean-style property names
         * built from them (member_ID from getMember_ID) differ from the field spelling Member_ID.
         */
        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String member_ID) {
            Member_ID = member_ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getInt_Article_count() {
            return int_Article_count;
        }

        public void setInt_Article_count(String int_Article_count) {
            this.int_Article_count = int_Article_count;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String class_Name) {
            Class_Name = class_Name;
        }

        public String getIsAdd() {
            return IsAdd;
        }

        public void setIsAdd(String isAdd) {
            IsAdd = isAdd;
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

        public void setRecordCount(String recordCount) {
            RecordCount = recordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String pageCount) {
            PageCount = pageCount;
        }
    }
}
