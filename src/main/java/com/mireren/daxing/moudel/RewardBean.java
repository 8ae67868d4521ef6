/*
 * Holds a response made of an error code string and a list of DataBean records, each record a flat
 * set of int, String and boolean values. Values only pass through: every setter stores its
 * argument as given and every getter returns it, with no checks or conversion.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class RewardBean {
    private String errorCode;
    /**
     * Null until setData is called; the setter keeps the caller's list reference rather than a
     * copy, so later changes to that list show through getData.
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
     * Static nested class, so a record can be built without a RewardBean instance, e.g. new
     * RewardBean.DataBean(). Its int fields read 0 and bit_auth reads false until set, so an unset
     * value can't be told apart from a real 0 or false.
     */
    public static class DataBean {
        private int Member_ID;
        private String RealName;
        private String headimgurl;
        private int int_Member_Article;
        private String job_business;
        private int authID;
        private boolean bit_auth;
        private String Class_Name;
        private int int_orderID;
        private String pubDate;
        private int Member_ID_Parent;
        /**
         * SN, RecordCount and PageCount are fields of each record rather than of the response, so
         * every element of the list carries its own values for them.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        public int getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(int Member_ID) {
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

        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public int getAuthID() {
            return authID;
        }

        public void setAuthID(int authID) {
            this.authID = authID;
        }

        /**
         * The boolean getter uses the is prefix, giving isBit_auth rather than getBit_auth.
         */
        public boolean isBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public int getInt_orderID() {
            return int_orderID;
        }

        public void setInt_orderID(int int_orderID) {
            this.int_orderID = int_orderID;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public int getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(int Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public int getSN() {
            return SN;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }
    }
}
