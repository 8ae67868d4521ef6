/*
 * Holds an errorCode and a list of DataBean rows, each row linking an Article_ID and Member_ID to
 * contact details, a begin and last date, a cost name, two money amounts, a finished flag and a
 * title. All row fields are Strings passed through unchanged: money, dates and counts are not
 * parsed, so any arithmetic or comparison is left to the caller. Every field is null until set.
 */
package com.mireren.daxing.v2.moudel;

import java.util.List;

public class MySignUpInfo {

    /**
     * Text error code, null until setErrorCode runs.
     */
    private String errorCode;
    /**
     * The list reference is shared, not copied, by both accessors; null until setData is called.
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

    public static class DataBean {

        /**
         * SN, RecordCount and PageCount repeat on every row as Strings; nothing here parses them.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;
        private String ID;
        private String Article_ID;
        private String Member_ID;
        private String NickName;
        private String Mobile;
        /**
         * otherParameter is opaque text; nothing here splits or decodes it.
         */
        private String otherParameter;
        private String pubDate;
        /**
         * pubDate_AD_begin and pubDate_AD_last are two independent Strings; no check keeps begin
         * before last.
         */
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String CostsName;
        /**
         * CostsMoney and PaidMoney are text, so a balance must be worked out by the caller: "100"
         * and "30" give 70 only after both are converted to numbers.
         */
        private String CostsMoney;
        private String PaidMoney;
        /**
         * isFinished is a String, not a boolean; its getter is getIsFinished, and any test against
         * it compares text.
         */
        private String isFinished;
        private String RealName;
        private String headimgurl;
        private String Title;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getArticle_ID() {
            return Article_ID;
        }

        /**
         * The parameter article_ID differs from the field Article_ID only in case, so the plain
         * assignment targets the field; the other capitalised fields use the same pattern.
         */
        public void setArticle_ID(String article_ID) {
            Article_ID = article_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String member_ID) {
            Member_ID = member_ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_begin(String pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public String getCostsName() {
            return CostsName;
        }

        public void setCostsName(String costsName) {
            CostsName = costsName;
        }

        public String getCostsMoney() {
            return CostsMoney;
        }

        public void setCostsMoney(String costsMoney) {
            CostsMoney = costsMoney;
        }

        public String getPaidMoney() {
            return PaidMoney;
        }

        public void setPaidMoney(String paidMoney) {
            PaidMoney = paidMoney;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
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

        public void setRecordCount(String recordCount) {
            RecordCount = recordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String pageCount) {
            PageCount = pageCount;
        }
    }
}
