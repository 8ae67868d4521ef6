/*
 * Holds an authentication-info response: a text error code and a list of entries. Each entry
 * describes one verification record with its channels, company, certificate image, status and
 * payment amounts. The outer class and its static nested entry type both implement Serializable,
 * so a whole response can go through Java object serialization, provided the list implementation
 * stored in it is serializable too. Every entry value is a String that starts as null, and
 * accessors only store and return values.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * 认证信息moudle
 */
public class AuthInfoBean implements Serializable {

    private String errorCode;
    /**
     * Null until setData runs; the list is kept by reference, not copied.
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
     * Static, so entries can be created without an AuthInfoBean. It is Serializable so that
     * serializing the outer object does not fail with NotSerializableException when it reaches the
     * list elements.
     */
    public static class DataBean implements Serializable {
        private String asnickname;
        private String companyname;
        private String CaiJi_Channel_one;
        private String Channel_one_name;
        private String CaiJi_Channel_two;
        private String Channel_two_name;
        private String RealName;
        /**
         * Held as text, so compare the string value rather than treating it as an int.
         */
        private String int_auth_status;
        private String Card_ID;
        //认证图片用来预览
        private String CertifiedImage;
        private String int_type_news;
        private String authID;

        /**
         * Amounts are text as well. Convert them, for example with BigDecimal, before doing sums,
         * and expect null when unset.
         */
        private String Amount;
        private String Amount_Paid;

        public String getAsnickname() {
            return asnickname;
        }

        public void setAsnickname(String asnickname) {
            this.asnickname = asnickname;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getCaiJi_Channel_one() {
            return CaiJi_Channel_one;
        }

        /**
         * The parameter and field differ only in the case of the first letter, which is why the
         * bare assignment reaches the field. Renaming the parameter to match the field would turn
         * this into a self-assignment that silently drops the value.
         */
        public void setCaiJi_Channel_one(String caiJi_Channel_one) {
            CaiJi_Channel_one = caiJi_Channel_one;
        }

        public String getChannel_one_name() {
            return Channel_one_name;
        }

        public void setChannel_one_name(String channel_one_name) {
            Channel_one_name = channel_one_name;
        }

        public String getCaiJi_Channel_two() {
            return CaiJi_Channel_two;
        }

        public void setCaiJi_Channel_two(String caiJi_Channel_two) {
            CaiJi_Channel_two = caiJi_Channel_two;
        }

        public String getChannel_two_name() {
            return Channel_two_name;
        }

        public void setChannel_two_name(String channel_two_name) {
            Channel_two_name = channel_two_name;
        }

        /**
         * These three fields are declared among the methods but belong to DataBean like the
         * others, and they are serialized with it.
         */
        private String Class_Name;
        private String authRejectRemark;
        private String authurl;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(String int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String card_ID) {
            Card_ID = card_ID;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(String certifiedImage) {
            CertifiedImage = certifiedImage;
        }

        public String getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }

        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String class_Name) {
            Class_Name = class_Name;
        }

        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            this.Amount = amount;
        }

        public String getAmount_Paid() {
            return Amount_Paid;
        }

        public void setAmount_Paid(String amount_Paid) {
            this.Amount_Paid = amount_Paid;
        }
    }
}
