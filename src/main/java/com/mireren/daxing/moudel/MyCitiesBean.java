/*
 * Holds a response made of an error-code string and a list of Data records whose fields are all
 * Strings, including ids, counts and paging values. Each accessor reads or writes only its own
 * field, with no validation, parsing or copying. Data is an inner class bound to an enclosing
 * MyCitiesBean, so that outer object must exist before any record can be created.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class MyCitiesBean {

    private String errorCode;
    /**
     * The list reference is stored and returned as given, not copied, and it stays null until
     * setData runs.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * As a non-static inner class, Data can only be created through an existing MyCitiesBean
     * (outer.new Data()), and each record keeps a reference to it.
     */
    public class Data {

        /**
         * Every field is a String, including those used like numbers, so a caller needing
         * arithmetic must convert them itself. For example, Integer.parseInt("12") gives 12, while
         * parseInt on null or "abc" throws NumberFormatException.
         */
        private String ID;
        /**
         * The first letter here is lowercase while most neighbouring fields are capitalised. The
         * accessors still read setUser_Group_ID and getUser_Group_ID, so the field name and the
         * accessor name differ in case.
         */
        private String user_Group_ID;
        private String Account_ID;
        private String int_Member_Article;
        private String bit_auth;
        private String int_auth_status;
        private String FullName;
        private String City_Name;
        private String Class_Name;
        private String pubdate_location;
        private String site_Logo;
        private String user_group_account_count;
        /**
         * In MessageBean.Data these three paging fields are ints, but here they are Strings. Code
         * that handles both beans cannot share the same numeric handling without converting first.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setInt_Member_Article(String int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public String getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setInt_auth_status(String int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getInt_auth_status() {
            return int_auth_status;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public String getFullName() {
            return FullName;
        }

        public void setCity_Name(String City_Name) {
            this.City_Name = City_Name;
        }

        public String getCity_Name() {
            return City_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setPubdate_location(String pubdate_location) {
            this.pubdate_location = pubdate_location;
        }

        public String getPubdate_location() {
            return pubdate_location;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setUser_group_account_count(String user_group_account_count) {
            this.user_group_account_count = user_group_account_count;
        }

        public String getUser_group_account_count() {
            return user_group_account_count;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageCount() {
            return PageCount;
        }
    }
}
