/*
 * Holds a list result: an error code and a list of Data entries in which every field, including
 * coordinates, flags and counters, is a String. No method converts or validates anything, so a
 * caller must parse values such as Address_X, bit_auth or RecordCount itself, and every unset
 * field reads null. The list and each entry are mutable and shared by reference with whoever set
 * them.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * Does not implement Serializable, unlike the order bean, so neither this class nor its Data
 * entries can go through Java serialization.
 */
public class CreatorListBean   {


    private String errorCode;

    /**
     * setData stores the caller's list directly, so getData returns that same object, or null if
     * nothing was set.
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
     * A non-static inner class, so creating one needs an enclosing CreatorListBean, and each entry
     * keeps a hidden reference to it.
     */
    public class Data {
        private String ID;
        private String Member_ID_Parent;
        private String RealName;
        private String headimgurl;
        private String int_Member_Article;
        private String job_business;
        private String authID;
        private String Class_Name;
        private String icon;
        private String int_orderID;
        private String IsAttention;
        /**
         * A String here but a boolean in CouponMemberBean's Data, so a flag moved between the two
         * needs explicit conversion, and a null here has no default value.
         */
        private String bit_auth;
        /**
         * dist and distance are two separate fields with no link in code; setting one leaves the
         * other unchanged.
         */
        private String dist;
        private String distance;
        /**
         * The coordinates are Strings, so computing with them needs parsing first.
         * Double.parseDouble throws NullPointerException on a null value and NumberFormatException
         * on non-numeric text.
         */
        private String Address_X;
        private String Address_Y;
        private String Address;
        private String Tel;
        private String user_Integral;
        private String pubDate_last;
        private String pubDate_reg;
        /**
         * These counters are Strings on each entry. Compared as text, "10" sorts before "9", so
         * ordering by them needs parsing first.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;

        /**
         * Accessors for the two date fields come first even though the fields are declared last;
         * member order in source has no effect on behaviour.
         */
        public void setPubDate_reg(String pubDate_reg) {
            this.pubDate_reg = pubDate_reg;
        }

        public String getPubDate_reg() {
            return pubDate_reg;
        }

        public void setPubDate_last(String pubDate_last) {
            this.pubDate_last = pubDate_last;
        }

        public String getPubDate_last() {
            return pubDate_last;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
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

        public void setInt_Member_Article(String int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public String getInt_Member_Article() {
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

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setInt_orderID(String int_orderID) {
            this.int_orderID = int_orderID;
        }

        public String getInt_orderID() {
            return int_orderID;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getDist() {
            return dist;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistance() {
            return distance;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getTel() {
            return Tel;
        }

        public void setUser_Integral(String user_Integral) {
            this.user_Integral = user_Integral;
        }

        public String getUser_Integral() {
            return user_Integral;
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
