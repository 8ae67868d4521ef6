/*
 * Holds a search response: an error code string plus a list of entries, each carrying a friend id,
 * a friend request id, a connect user name, an avatar link, a temporary-conversation flag and a
 * status. The outer class implements Serializable, and all state is set and read through plain
 * getters and setters with no checking or conversion, so values come back exactly as stored.
 */
package com.mireren.daxing.huanxin.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {

    private String errorCode;
    /**
     * Stays null until setData is called, so callers must check before iterating.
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
     * One entry of the result list; its fields start null and are filled only through the setters
     * below.
     */
    public static class DataBean implements Serializable {

        private String Member_Friend_ID;
        private String Member_Friend_Request_ID;
        private String Connect_UserName;
        private String headimgurl;
        /**
         * Every field is a String, including this flag and status, so any comparison against them
         * is textual rather than boolean or numeric.
         */
        private String isTemporaryConver;
        private String status;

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

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getIsTemporaryConver() {
            return isTemporaryConver;
        }

        public void setIsTemporaryConver(String isTemporaryConver) {
            this.isTemporaryConver = isTemporaryConver;
        }

        public String getMember_Friend_Request_ID() {
            return Member_Friend_Request_ID;
        }

        public void setMember_Friend_Request_ID(String Member_Friend_Request_ID) {
            this.Member_Friend_Request_ID = Member_Friend_Request_ID;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
