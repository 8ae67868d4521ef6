/*
 * Holds a user result: a string error code and one nested DataBean of twelve String fields, each
 * with a getter and setter that store and return values as given. No setter validates or copies
 * its argument, so null goes in and comes back out unchanged. The nested record has the ten fields
 * of ThreeLoginBean.DataBean plus parent_ID and bit_auth, but the two classes are unrelated types,
 * so one cannot be assigned to the other.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;

/**
 * Serializable applies to this outer class and to the nested DataBean, so a User with non-null
 * data can be serialized.
 */
public class User implements Serializable{

    private String errorCode;

    /**
     * Null until setData runs; every user field lives in this nested record, so callers must check
     * it before reading any of them.
     */
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it holds no hidden reference to an enclosing User and can be created and
     * serialized on its own.
     */
    public static class DataBean implements Serializable {
        private String ID;
        private String Member_ID;
        private String NickName;
        private String IM_PassWord;
        private String LineStatus;
        private String passwrod;
        private String Mobile;
        private String headimgurl;
        private String WeChatID_Token;
        private String wechat_app;
        private String parent_ID;
        /**
         * A String, not a boolean, so any flag test is a string comparison left to the caller.
         */
        private String bit_auth;

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getWechat_app() {
            return wechat_app;
        }

        public void setWechat_app(String wechat_app) {
            this.wechat_app = wechat_app;
        }

        public String getIM_PassWord() {
            return IM_PassWord;
        }

        public void setIM_PassWord(String IM_PassWord) {
            this.IM_PassWord = IM_PassWord;
        }

        public String getLineStatus() {
            return LineStatus;
        }

        public void setLineStatus(String LineStatus) {
            this.LineStatus = LineStatus;
        }

        public String getPasswrod() {
            return passwrod;
        }

        public void setPasswrod(String passwrod) {
            this.passwrod = passwrod;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getWeChatID_Token() {
            return WeChatID_Token;
        }

        public void setWeChatID_Token(String WeChatID_Token) {
            this.WeChatID_Token = WeChatID_Token;
        }
    }
}
