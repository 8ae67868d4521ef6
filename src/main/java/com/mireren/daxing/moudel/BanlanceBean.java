/*
 * Holds an errorCode, an overall Balance_Total as text, and a list of order rows. Each row carries
 * order ids, item count and amounts, dates, a commission value and paging counters, plus a boolean
 * isCheck flag. Two fields are typed Object and hold whatever value is put in them.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class BanlanceBean {

    private String errorCode;
    /**
     * A String, so totals must be parsed before arithmetic; Double.parseDouble throws on null or
     * non-numeric text.
     */
    private String Balance_Total;
    private List<DataBean> data;
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getBalance_Total() {
        return Balance_Total;
    }

    public void setBalance_Total(String Balance_Total) {
        this.Balance_Total = Balance_Total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int ID;
        private int OrderNm_ID;
        private String OrderID;
        /**
         * Typed Object, so the getter returns whatever was stored; callers must check its runtime
         * type before casting, or a ClassCastException follows.
         */
        private Object pubDate_发货日期;
        private int 订单_商品数量;
        private double 订单_商品小计;
        private double 订单_总额_已付;
        private String pubDate;
        private int OrderNm_state_ID;
        /**
         * An int, not date text like pubDate.
         */
        private int Commission_Date;
        /**
         * Same untyped storage as pubDate_发货日期; null when unset.
         */
        private Object bit_Split_bill;
        /**
         * SN, RecordCount and PageCount are repeated per row, so they are read from a list element
         * rather than from the wrapper.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;
        private String int_type;

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        /**
         * A boolean that defaults to false, so every row starts unselected until setCheck(true) is
         * called.
         */
        private boolean isCheck;

        /**
         * isCheck and setCheck follow the JavaBean boolean naming, so the property reads as check.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getOrderNm_ID() {
            return OrderNm_ID;
        }

        public void setOrderNm_ID(int OrderNm_ID) {
            this.OrderNm_ID = OrderNm_ID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public int get订单_商品数量() {
            return 订单_商品数量;
        }

        public void set订单_商品数量(int 订单_商品数量) {
            this.订单_商品数量 = 订单_商品数量;
        }

        public double get订单_商品小计() {
            return 订单_商品小计;
        }

        public void set订单_商品小计(double 订单_商品小计) {
            this.订单_商品小计 = 订单_商品小计;
        }

        public double get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void set订单_总额_已付(int 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }

        public int getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void setOrderNm_state_ID(int OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public Object getPubDate_发货日期() {
            return pubDate_发货日期;
        }

        public void setPubDate_发货日期(Object pubDate_发货日期) {
            this.pubDate_发货日期 = pubDate_发货日期;
        }

        public Object getBit_Split_bill() {
            return bit_Split_bill;
        }

        public void setBit_Split_bill(Object bit_Split_bill) {
            this.bit_Split_bill = bit_Split_bill;
        }

        public int getCommission_Date() {
            return Commission_Date;
        }

        public void setCommission_Date(int Commission_Date) {
            this.Commission_Date = Commission_Date;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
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
