/*
 * Holds an errorCode and a list of authentication records whose amounts are doubles and whose
 * status, type and id values are ints. Only the nested Data implements Serializable; the outer
 * wrapper does not. Accessors store and return values with no checks.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

public class AuthenticationStateBean {

    private String errorCode;
    /**
     * Null until setData is called; callers must check before iterating.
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
     * Serializable so a record can go into an Intent or Bundle; it is a static nested class, so
     * serializing it carries no outer instance.
     */
    public static class Data implements Serializable {
        private String AmountName;
        /**
         * Primitive doubles default to 0.0, so an amount that was never set reads the same as a
         * real zero.
         */
        private double Amount;
        private String authurl;
        private String RealName;
        private String CertifiedImage;
        private double Amount_Paid;
        /**
         * These int fields default to 0; the same fields in AuthRejectBean.Data are Strings, so
         * records of the two types are not interchangeable.
         */
        private int authID;
        private String Class_Name;
        private double Function_Amount_deposit;
        private String Card_ID;
        private String authRejectRemark;
        private int int_type_news;
        private int int_auth_status;
        /**
         * Doubles hold binary fractions, so decimal amounts are stored approximately; 0.1 + 0.2,
         * for example, gives 0.30000000000000004 when summed.
         */
        private double Function_Amount;
        public void setFunction_Amount(double Function_Amount) {
            this.Function_Amount = Function_Amount;
        }
        public double getFunction_Amount() {
            return Function_Amount;
        }
        public void setFunction_Amount_deposit(double Function_Amount_deposit) {
            this.Function_Amount_deposit = Function_Amount_deposit;
        }
        public double getFunction_Amount_deposit() {
            return Function_Amount_deposit;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }
        public String getRealName() {
            return RealName;
        }

        /**
         * Any int is accepted; no range of status values is enforced here.
         */
        public void setInt_auth_status(int int_auth_status) {
            this.int_auth_status = int_auth_status;
        }
        public int getInt_auth_status() {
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

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }
        public int getInt_type_news() {
            return int_type_news;
        }

        /**
         * authID is an int here but a String in AuthRejectBean.Data and BoHuiBean.DataBean, so
         * comparing ids across them needs a conversion.
         */
        public void setAuthID(int authID) {
            this.authID = authID;
        }
        public int getAuthID() {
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
        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }
        public String getAuthurl() {
            return authurl;
        }

        /**
         * Stores the value as given; negative amounts and NaN are not rejected.
         */
        public void setAmount(double Amount) {
            this.Amount = Amount;
        }
        public double getAmount() {
            return Amount;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }
        public String getAmountName() {
            return AmountName;
        }

        public void setAmount_Paid(double Amount_Paid) {
            this.Amount_Paid = Amount_Paid;
        }
        public double getAmount_Paid() {
            return Amount_Paid;
        }
    }
}
