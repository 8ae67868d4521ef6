/*
 * Holds a response made of an error-code string and a list of Data records, each carrying integer
 * ids, text fields and paging numbers. Every method only stores or returns its own field, with no
 * checks, conversions or copying. The caller builds the outer bean first, because each Data
 * instance is tied to one enclosing MessageBean.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class MessageBean {

    /**
     * Kept as text and never parsed or compared here. It stays null until setErrorCode is called.
     */
    private String errorCode;
    /**
     * setData keeps the caller's list reference and getData hands that same reference back, so
     * later changes to the list show up through both. The field is null until set.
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
     * Data is a non-static inner class, so it is created as outer.new Data() and keeps a hidden
     * reference to that MessageBean.
     */
    public class Data {

        /**
         * An int field that is never set reads as 0, so an id of 0 looks the same as a missing
         * one. Unset String fields read as null.
         */
        private int Member_ID;
        private int Account_ID;
        private String WeChatID_app;
        private int SendType;
        private String SendKey;
        private String title;
        private String SendContent;
        private String pubdateSend;
        private String ImgUrl;
        private String goToUrl;
        /**
         * SN, RecordCount and PageCount belong to each record rather than to the outer bean, and
         * no code here keeps them equal across the entries of the list.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setWeChatID_app(String WeChatID_app) {
            this.WeChatID_app = WeChatID_app;
        }

        public String getWeChatID_app() {
            return WeChatID_app;
        }

        public void setSendType(int SendType) {
            this.SendType = SendType;
        }

        public int getSendType() {
            return SendType;
        }

        public void setSendKey(String SendKey) {
            this.SendKey = SendKey;
        }

        public String getSendKey() {
            return SendKey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSendContent(String SendContent) {
            this.SendContent = SendContent;
        }

        public String getSendContent() {
            return SendContent;
        }

        public void setPubdateSend(String pubdateSend) {
            this.pubdateSend = pubdateSend;
        }

        public String getPubdateSend() {
            return pubdateSend;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setGoToUrl(String goToUrl) {
            this.goToUrl = goToUrl;
        }

        public String getGoToUrl() {
            return goToUrl;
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
    }
}
