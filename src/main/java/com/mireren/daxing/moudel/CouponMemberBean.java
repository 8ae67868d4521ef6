/*
 * Holds a list result: an error code and a list of Data entries, each mixing int, String and one
 * boolean field. Every method only stores or returns a field, so nothing computes paging or counts
 * here; SN, RecordCount and PageCount are whatever each entry was given. Unset ints read 0, an
 * unset bit_auth reads false, and unset Strings read null.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class CouponMemberBean {


    private String errorCode;

    /**
     * Null until setData runs, and the setter keeps the passed list itself, so callers must guard
     * against null before iterating.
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
     * A non-static inner class, so it needs an enclosing CouponMemberBean to construct and holds a
     * hidden reference to it.
     */
    public class Data {
        private int Account_ID;
        private int user_Group_ID;
        private int ID;
        private int Member_ID_Parent;
        private String Name;
        private String mid;
        private String headimgurl;
        private String pubdate_last;
        private int int_Article_count;
        private String job_business;
        /**
         * A primitive boolean, so an entry whose flag was never set reads false, indistinguishable
         * from an explicit false.
         */
        private boolean bit_auth;
        private String Class_Name;
        /**
         * These three counters sit on every entry rather than on the wrapper, so each element
         * carries its own copy and nothing keeps them equal across the list.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        /**
         * Declared apart from the other fields, with its accessors placed last. Its setter assigns
         * without this because the parameter differs from the field only in case.
         */
        private String UseType;


        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setMember_ID_Parent(int Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public int getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return Name;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setPubdate_last(String pubdate_last) {
            this.pubdate_last = pubdate_last;
        }

        public String getPubdate_last() {
            return pubdate_last;
        }

        public void setInt_Article_count(int int_Article_count) {
            this.int_Article_count = int_Article_count;
        }

        public int getInt_Article_count() {
            return int_Article_count;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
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

        public String getUseType() {
            return UseType;
        }

        public void setUseType(String useType) {
            UseType = useType;
        }
    }
}
