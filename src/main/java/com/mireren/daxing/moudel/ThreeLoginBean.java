/*
 * Holds a result made of a string error code and one nested DataBean record of ten String fields,
 * each reached through a plain getter and setter pair. No setter validates, converts or copies its
 * argument, so null is accepted and each getter returns whatever was last stored, or null if
 * nothing was. The same ten fields appear in User.DataBean, which adds parent_ID and bit_auth.
 */
package com.mireren.daxing.moudel;

public class ThreeLoginBean {

    /**
     * Kept as a String, so any check against a code value is a string comparison made by the
     * caller.
     */
    private String errorCode;
    /**
     * Null until setData is called, so a chain such as getData().getID() needs a null check first.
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
     * Static nested class, so a record can be built without an enclosing instance, as new
     * ThreeLoginBean.DataBean().
     */
    public static class DataBean {

        /**
         * Every field is a String, including identifier-like ones such as ID and Member_ID, so any
         * numeric use needs parsing by the caller.
         */
        private String ID;
        private String Member_ID;
        private String NickName;
        private String wechat_app;
        private String IM_PassWord;
        private String LineStatus;
        private String passwrod;
        private String Mobile;
        private String headimgurl;
        private String WeChatID_Token;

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
