/*
 * Holds an errorCode and a list of DataBean records with the same field names as
 * AuthRejectBean.Data. A record carries names, card details, an image, auth id, class name, reject
 * remark and url, amounts, two channel pairs, job, company and status. Every field is a String, so
 * amounts and status values need parsing before numeric use. Unlike AuthRejectBean.Data, DataBean
 * is a static nested class and can be created without an enclosing instance.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class BoHuiBean {

    private String errorCode;
    /**
     * Null until setData is called; check before iterating.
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
     * Because it is static, new BoHuiBean.DataBean() works directly, and an instance keeps no
     * reference to the wrapper.
     */
    public static class DataBean {

        private String RealName;
        private String Card_SN;
        private String Card_ID;
        private String CertifiedImage;
        /**
         * int_type_news and int_auth_status hold text despite the prefix; testing them as
         * "1".equals(x) returns false rather than throwing when x is null.
         */
        private String int_type_news;
        private String authID;
        private String Class_Name;
        private String authRejectRemark;
        private String authurl;
        /**
         * Amounts are Strings; new BigDecimal(s) keeps the exact decimal text while
         * Double.parseDouble may round, and both throw NumberFormatException on empty input.
         */
        private String Amount;
        private String Amount_deposit;
        private String AmountName;
        private String Amount_Paid;
        /**
         * Channel one and two are each a CaiJi_ field paired with a name field; the pairs are
         * stored independently.
         */
        private String CaiJi_Channel_one;
        private String Channel_one_name;
        private String CaiJi_Channel_two;
        private String Channel_two_name;
        private String job_business;
        private String CompanyName;
        private String NickName;
        private String int_auth_status;

        public String getCard_SN() {
            return Card_SN;
        }

        /**
         * Setters store the given reference unchanged, so null and empty strings stay distinct.
         */
        public void setCard_SN(String Card_SN) {
            this.Card_SN = Card_SN;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getCaiJi_Channel_one() {
            return CaiJi_Channel_one;
        }

        public void setCaiJi_Channel_one(String CaiJi_Channel_one) {
            this.CaiJi_Channel_one = CaiJi_Channel_one;
        }

        public String getChannel_one_name() {
            return Channel_one_name;
        }

        public void setChannel_one_name(String Channel_one_name) {
            this.Channel_one_name = Channel_one_name;
        }

        public String getCaiJi_Channel_two() {
            return CaiJi_Channel_two;
        }

        public void setCaiJi_Channel_two(String CaiJi_Channel_two) {
            this.CaiJi_Channel_two = CaiJi_Channel_two;
        }

        public String getChannel_two_name() {
            return Channel_two_name;
        }

        public void setChannel_two_name(String Channel_two_name) {
            this.Channel_two_name = Channel_two_name;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        /**
         * Returns the status text as stored; nothing here limits it to known values.
         */
        public String getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(String int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }

        /**
         * authID is a String here, so matching it against an int id from
         * AuthenticationStateBean.Data needs String.valueOf or parsing.
         */
        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        /**
         * Null when no remark was set; display code should guard against it.
         */
        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        /**
         * Returned unchanged; nothing here checks that the text is a well-formed URL.
         */
        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAmount_deposit() {
            return Amount_deposit;
        }

        public void setAmount_deposit(String Amount_deposit) {
            this.Amount_deposit = Amount_deposit;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        /**
         * Returned as text, so a paid-versus-total check must parse both values first.
         */
        public String getAmount_Paid() {
            return Amount_Paid;
        }

        public void setAmount_Paid(String Amount_Paid) {
            this.Amount_Paid = Amount_Paid;
        }
    }
}
