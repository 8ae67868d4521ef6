/*
 * Holds a status string and a list of Data rows; each row mixes int identifiers, text contact and
 * location fields, a deletion flag and per-row paging figures. The accessors only store and return
 * fields, with one pair exposing a field under a different property name.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ResumerBean {

    private String errorCode;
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
     * Inner, not static, so rows need a ResumerBean instance to be created and keep a reference to
     * it.
     */
    public class Data {

        /**
         * These identifiers are ints, unlike the same-named string ids in RecruitInfoBean, so an
         * unset id reads as 0 rather than null.
         */
        private int ID;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        private int Article_ID;

        public void setArticle_ID(int Article_ID) {
            this.Article_ID = Article_ID;
        }

        public int getArticle_ID() {
            return Article_ID;
        }

        private int Account_ID;

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        private int user_Group_ID;

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        private int Member_ID;

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        private String  RealName;
        private String Mobile;

        public void setRealName(String RealName) {
        this.RealName = RealName;
         }

        public String getRealName() {
        return RealName;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        private String Remark;

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemark() {
            return Remark;
        }

        /**
         * int_type and int_state are ints that start at 0, so 0 also stands for a value that was
         * never set.
         */
        private int int_type;

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        private int int_state;

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public int getInt_state() {
            return int_state;
        }

        /**
         * False until set, so a row whose flag was never filled reads as not deleted.
         */
        private boolean bit_del;

        public void setBit_del(boolean bit_del) {
            this.bit_del = bit_del;
        }

        public boolean getBit_del() {
            return bit_del;
        }

        /**
         * Longitude and Latitude are strings, so they must be parsed before any distance maths,
         * and parsing null or blank text throws.
         */
        private String Longitude;

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        private String Latitude;

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        private String pubDate;

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        private String IP;

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getIP() {
            return IP;
        }

        // PicUrl is stored in the headimgurl field
        private String  headimgurl;
        /**
         * There is no getHeadimgurl or setHeadimgurl, so through accessors this value appears only
         * as the PicUrl property, while field-based mapping sees the name headimgurl; input keyed
         * by one name will not fill a mapping that uses the other.
         */
        public void setPicUrl(String PicUrl) {
            this.headimgurl = PicUrl;
        }

        public String getPicUrl() {
            return headimgurl;
        }

        /**
         * SN, RecordCount and PageCount are ints repeated on every row, so a never-set value reads
         * 0, and when the data list is empty there is no row to read them from at all.
         */
        private int SN;

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        private int RecordCount;

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        private int PageCount;

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }
}
