/*
 * Holds an errorCode and a list of Data records, each describing one authentication entry. A
 * record carries names, card details, an image, amounts, auth status and remark, company and job,
 * and two channel pairs. Every Data field is a String, including the amounts and the int_-prefixed
 * fields, so callers must parse them before any arithmetic or numeric comparison. Accessors only
 * store and return values; nothing is validated or derived.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class AuthRejectBean {

    private String errorCode;
    /**
     * Stays null until setData is called, so callers must check before iterating.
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
     * Non-static inner class: each Data holds a hidden reference to its enclosing AuthRejectBean
     * and can only be constructed through an existing instance. The other beans here use static
     * nested records instead.
     */
    public class Data {
        /**
         * The four amount fields are Strings here, whereas AuthenticationStateBean.Data holds
         * similar amounts as double.
         */
        private String AmountName;
        private String Amount;
        private String authurl;
        private String RealName;
        private String CertifiedImage;
        private String Amount_deposit;
        private String authID;
        private String Class_Name;
        private String Card_ID;
        private String authRejectRemark;
        /**
         * Despite the int_ prefix these hold text; Integer.parseInt throws NumberFormatException
         * for null, empty or non-digit text, so parsing needs a guard.
         */
        private String int_type_news;
        private String int_auth_status;
        private String Amount_Paid;
        private String Card_SN;
        private String NickName;
        private String CompanyName;
        private String job_business;
        /**
         * Two channel levels, each a CaiJi_ field paired with a name field; the pairs are stored
         * independently, so one can be set without the other.
         */
        private String CaiJi_Channel_one;
        private String Channel_one_name;
        private String CaiJi_Channel_two;
        private String Channel_two_name;

        /**
         * Setters keep the reference they are given with no trimming or checks, so null and the
         * empty string remain distinct values.
         */
        public void setCard_SN(String Card_SN) {
            this.Card_SN = Card_SN;
        }

        public String getCard_SN() {
            return Card_SN;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setCaiJi_Channel_one(String CaiJi_Channel_one) {
            this.CaiJi_Channel_one = CaiJi_Channel_one;
        }

        public String getCaiJi_Channel_one() {
            return CaiJi_Channel_one;
        }

        public void setChannel_one_name(String Channel_one_name) {
            this.Channel_one_name = Channel_one_name;
        }

        public String getChannel_one_name() {
            return Channel_one_name;
        }

        public void setCaiJi_Channel_two(String CaiJi_Channel_two) {
            this.CaiJi_Channel_two = CaiJi_Channel_two;
        }

        public String getCaiJi_Channel_two() {
            return CaiJi_Channel_two;
        }

        public void setChannel_two_name(String Channel_two_name) {
            this.Channel_two_name = Channel_two_name;
        }

        public String getChannel_two_name() {
            return Channel_two_name;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setInt_auth_status(String int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        /**
         * Returns the status as text, so equality checks must use equals on a String rather than
         * ==.
         */
        public String getInt_auth_status() {
            return int_auth_status;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }

        public String getInt_type_news() {
            return int_type_news;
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

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        /**
         * Null when no remark was set; display code should guard against it.
         */
        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }

        /**
         * Returns the stored string unchanged; nothing here checks that it is a well-formed URL.
         */
        public String getAuthurl() {
            return authurl;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount_deposit(String Amount_deposit) {
            this.Amount_deposit = Amount_deposit;
        }

        public String getAmount_deposit() {
            return Amount_deposit;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmount_Paid(String Amount_Paid) {
            this.Amount_Paid = Amount_Paid;
        }

        public String getAmount_Paid() {
            return Amount_Paid;
        }
    }
}
