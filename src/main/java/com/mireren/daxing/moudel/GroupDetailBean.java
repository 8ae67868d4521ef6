/*
 * Holds one response listing group members: an error code and a list of member rows. Every field,
 * counts and flags included, is a String, so the caller must parse numbers, and any field may be
 * null when its key is missing. Paging totals are carried on each row, not on the wrapper.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class GroupDetailBean {

    private String errorCode;
    /**
     * Null when the key is missing; the getter returns this same list, so changes made through it
     * show up here.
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
     * Static nested row type, so rows exist without an enclosing GroupDetailBean.
     */
    public static class DataBean {

        private String ID;
        private String Member_ChatGroup_ID;
        private String Group_ID;
        private String Member_owner;
        private String Member_ID;
        private String role;
        private String pubdate;
        private String headimgurl;
        private String RealName;
        private String job_business;
        /**
         * A flag kept as text; nothing here converts it, so its meaning depends on how the caller
         * reads the string.
         */
        private String bit_auth;
        private String SN;
        /**
         * Read paging totals from a row, for example data.get(0); on an empty list there is no
         * row, and get(0) throws IndexOutOfBoundsException. A value of "45" becomes 45 only
         * through a parse such as Integer.parseInt, which throws NumberFormatException on null.
         */
        private String RecordCount;
        private String PageCount;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMember_ChatGroup_ID() {
            return Member_ChatGroup_ID;
        }

        public void setMember_ChatGroup_ID(String Member_ChatGroup_ID) {
            this.Member_ChatGroup_ID = Member_ChatGroup_ID;
        }

        public String getGroup_ID() {
            return Group_ID;
        }

        public void setGroup_ID(String Group_ID) {
            this.Group_ID = Group_ID;
        }

        public String getMember_owner() {
            return Member_owner;
        }

        public void setMember_owner(String Member_owner) {
            this.Member_owner = Member_owner;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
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

        public void setRealName(String RealName) {
            this.RealName = RealName;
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
