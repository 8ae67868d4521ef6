/*
 * Holds an errorCode and a page of payment records. Each DataBean carries account, member, order
 * and cash ids as ints, a value and pureprofit as doubles, and pay and date text as Strings. The
 * paging counters SN, RecordCount and PageCount are repeated on every row rather than kept on the
 * wrapper. Accessors only store and return values.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class BalanceOfPayBean {

    private String errorCode;
    /**
     * Null until set; an unset list and an empty page differ, so check for null before calling
     * size().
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
         * All id fields are primitive ints, so an id that was never set reads 0 rather than null.
         */
        private int Account_ID;
        private int Member_ID;
        private int OrderNm_ID;
        private int OrderNm_product_ID;
        private int Member_Split_bill_type;
        private int int_style;
        /**
         * pay_style is a String while int_style is an int, so each needs its own kind of
         * comparison.
         */
        private String pay_style;
        /**
         * value and pureprofit are doubles, so sums over many rows can gather rounding error; 0.1
         * + 0.2, for example, gives 0.30000000000000004.
         */
        private double value;
        private double pureprofit;
        /**
         * Plain text; nothing here parses it as a date.
         */
        private String pubdate;
        private int Cash_ID;
        private int user_Group_ID;
        private int int_State;
        private String Remarks;
        /**
         * Because SN, RecordCount and PageCount sit on each record, reading them needs at least
         * one element; an empty list leaves nothing to read them from.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        public int getInt_State() {
            return int_State;
        }

        public void setInt_State(int int_State) {
            this.int_State = int_State;
        }
        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getOrderNm_ID() {
            return OrderNm_ID;
        }

        public void setOrderNm_ID(int OrderNm_ID) {
            this.OrderNm_ID = OrderNm_ID;
        }

        public int getOrderNm_product_ID() {
            return OrderNm_product_ID;
        }

        public void setOrderNm_product_ID(int OrderNm_product_ID) {
            this.OrderNm_product_ID = OrderNm_product_ID;
        }

        public int getMember_Split_bill_type() {
            return Member_Split_bill_type;
        }

        public void setMember_Split_bill_type(int Member_Split_bill_type) {
            this.Member_Split_bill_type = Member_Split_bill_type;
        }

        public int getInt_style() {
            return int_style;
        }

        public void setInt_style(int int_style) {
            this.int_style = int_style;
        }

        public String getPay_style() {
            return pay_style;
        }

        public void setPay_style(String pay_style) {
            this.pay_style = pay_style;
        }

        public double getValue() {
            return value;
        }

        /**
         * The parameter is a primitive double, so passing a null Double would throw
         * NullPointerException on unboxing.
         */
        public void setValue(double  value) {
            this.value = value;
        }

        public double getPureprofit() {
            return pureprofit;
        }

        public void setPureprofit(double  pureprofit) {
            this.pureprofit = pureprofit;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public int getCash_ID() {
            return Cash_ID;
        }

        public void setCash_ID(int Cash_ID) {
            this.Cash_ID = Cash_ID;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getSN() {
            return SN;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }
    }
}
