/*
 * Holds a reply made of an errorCode and a list of DataBean records. Each record is a flat set of
 * String fields such as an application date, a state, an amount, a service charge, a card number
 * and a bank name. No field is parsed or checked, every accessor just stores or returns its value,
 * and unset fields read null.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 回显
 */
public class TiXianDetailBean {

    private String errorCode;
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

        private String ID;
        private String pubDate_Apply;
        private String int_State;
        /**
         * Amounts and Amounts_ServiceCharge are separate Strings; nothing here derives one from
         * the other or computes a net amount.
         */
        private String Amounts;
        private String Amounts_ServiceCharge;
        private String int_type;
        private String CardNo;
        private String BankName;
        private String Remarks;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPubDate_Apply() {
            return pubDate_Apply;
        }

        public void setPubDate_Apply(String pubDate_Apply) {
            this.pubDate_Apply = pubDate_Apply;
        }

        public String getInt_State() {
            return int_State;
        }

        public void setInt_State(String int_State) {
            this.int_State = int_State;
        }

        public String getAmounts() {
            return Amounts;
        }

        public void setAmounts(String Amounts) {
            this.Amounts = Amounts;
        }

        public String getAmounts_ServiceCharge() {
            return Amounts_ServiceCharge;
        }

        public void setAmounts_ServiceCharge(String Amounts_ServiceCharge) {
            this.Amounts_ServiceCharge = Amounts_ServiceCharge;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        /**
         * Written without this. because the parameter remarks differs from the field Remarks only
         * in case. Java resolves the bare Remarks to the field, which stops working if the
         * parameter is renamed to Remarks.
         */
        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getRemarks() {
            return Remarks;
        }
    }
}
