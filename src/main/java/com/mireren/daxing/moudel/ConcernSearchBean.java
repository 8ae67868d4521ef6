/*
 * Holds a member search response: an error code and a list of Data rows. Each row implements the
 * com.chad.library MultiItemEntity interface, so a multi-item adapter from that library can show
 * the list directly. Unlike the String-only comment models, ID, the counts and the attention value
 * are int, and bit_auth is boolean. Missing values in those fields therefore read as 0 or false
 * instead of null. getItemType returns 0 for every row, so all rows share one view type.
 */
package com.mireren.daxing.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ConcernSearchBean {

    private String errorCode;
    /**
     * Null until setData is called or a parser fills the field.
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
     * Declared as an inner class, not a static one, so each Data instance is tied to an enclosing
     * ConcernSearchBean and can only be created through one.
     */
    public class Data implements MultiItemEntity {

        private String Address;
        private String Distance;
        private String Tel;
        private int ID;
        private String RealName;
        private String headimgurl;
        private int int_Member_Article;
        private String job_business;
        private String authID;
        /**
         * A primitive boolean, so it reads false when the source leaves it out.
         */
        private boolean bit_auth;
        private String Class_Name;
        private int int_orderID;
        /**
         * Kept as an int rather than a boolean; nothing here limits it to 0 or 1.
         */
        private int IsAttention;
        /**
         * The SN, RecordCount and PageCount paging values are repeated on every row and default to
         * 0 when absent.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getAuthID() {
            return authID;
        }

        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = bit_auth;
        }

        public boolean getBit_auth() {
            return bit_auth;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setInt_orderID(int int_orderID) {
            this.int_orderID = int_orderID;
        }

        public int getInt_orderID() {
            return int_orderID;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        /**
         * The constant return puts every row in type 0, so the adapter lays out all rows with one
         * layout. Returning other values would make rows fall into other types.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        /**
         * Distance is text, so sorting rows by it needs parsing first.
         */
        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }
    }
}
