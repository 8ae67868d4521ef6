/*
 * Holds an errorCode and a list of DataBean rows in the same shape as the group list holder, but
 * each row adds two int identifiers and stores bit_auth through a boolean-taking setter. Apart
 * from that setter the accessors pass values straight through; String fields start null and int
 * fields start at 0.
 */
package com.mireren.daxing.v2.moudel;

import java.util.List;

public class MyListInfo {

    /**
     * Text error code, null until setErrorCode runs.
     */
    private String errorCode;
    /**
     * Shared by reference in both directions: neither setData nor getData copies the list.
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

    public static class DataBean {

        /**
         * SN, RecordCount and PageCount are stored per row as Strings; nothing here parses them.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;
        private String Member_ID;
        private String RealName;
        private String job_business;
        private String int_Article_count;
        private String bit_auth;
        private String Class_Name;
        private String headimgurl;
        /**
         * Primitive ints, so an unset Account_ID or user_Group_ID reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int Account_ID;
        private int user_Group_ID;

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }


        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int account_ID) {
            Account_ID = account_ID;
        }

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

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getInt_Article_count() {
            return int_Article_count;
        }

        public void setInt_Article_count(String int_Article_count) {
            this.int_Article_count = int_Article_count;
        }

        /**
         * Despite the is prefix this returns the stored String, which is "true", "false", or null
         * if setBit_auth was never called.
         */
        public String isBit_auth() {
            return bit_auth;
        }

        /**
         * Concatenating with "" turns the boolean into its text, so setBit_auth(true) stores
         * "true"; there is no String-taking setter for this field.
         */
        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = bit_auth + "";
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String class_Name) {
            Class_Name = class_Name;
        }
    }
}
