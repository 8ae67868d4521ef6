/*
 * Holds a contact list response: an error code and a list of DataBean entries. Each entry carries
 * a friend ID, a connected user name, a friend request ID, the last content and its date, an
 * avatar URL and status strings. The wrapper and DataBean both declare Serializable, so the list
 * can be written with Java serialization as one object. Apart from _ID, which is an int, every
 * field is a String.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

public class Contacts implements Serializable {

    private String errorCode;
    /**
     * Null until setData is called or a parser fills the field.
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

    public static class DataBean implements Serializable {

        private String Member_Friend_ID;
        private String Connect_UserName;
        private String Member_Friend_Request_ID;
        private String lastcontent;
        /**
         * A String, not a boolean; nothing in this class parses it.
         */
        private String isTemporaryConver;
        private String Date_Last;
        private String headimgurl;
        private String ConverStatus;
        private String status;
        /**
         * The only primitive field, so it reads 0 when never set.
         */
        private int _ID;

        public int get_ID() {
            return _ID;
        }

        public void set_ID(int _ID) {
            this._ID = _ID;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {

        }

        public String getIsTemporaryConver() {
            return isTemporaryConver;
        }

        public void setIsTemporaryConver(String isTemporaryConver) {
            this.isTemporaryConver = isTemporaryConver;
        }

        public String getMember_Friend_ID() {
            return Member_Friend_ID;
        }

        public void setMember_Friend_ID(String Member_Friend_ID) {
            this.Member_Friend_ID = Member_Friend_ID;
        }

        public String getConnect_UserName() {
            return Connect_UserName;
        }

        public void setConnect_UserName(String Connect_UserName) {
            this.Connect_UserName = Connect_UserName;
        }

        public String getMember_Friend_Request_ID() {
            return Member_Friend_Request_ID;
        }

        public void setMember_Friend_Request_ID(String Member_Friend_Request_ID) {
            this.Member_Friend_Request_ID = Member_Friend_Request_ID;
        }

        public String getLastcontent() {
            return lastcontent;
        }

        public void setLastcontent(String lastcontent) {
            this.lastcontent = lastcontent;
        }

        public String getDate_Last() {
            return Date_Last;
        }

        public void setDate_Last(String Date_Last) {
            this.Date_Last = Date_Last;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getConverStatus() {
            return ConverStatus;
        }

        public void setConverStatus(String ConverStatus) {
            this.ConverStatus = ConverStatus;
        }
    }
}
