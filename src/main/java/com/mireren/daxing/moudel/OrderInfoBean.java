/*
 * Holds a text errorCode and a list of DataBean rows whose fields are all Strings. Every DataBean
 * field also appears in OrderDetailBean.Data with the same name and String type. A row of one can
 * therefore be filled from the other by plain field-by-field copies with no conversion. Unlike
 * that class, DataBean here is static nested and can be created without an outer instance.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class OrderInfoBean {

    private String errorCode;

    /**
     * Null until setData runs; the list passed in is stored as is, and getData returns it without
     * copying.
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
         * Every field is a String, so a missing value reads as null rather than 0, and amounts
         * such as 订单_总额 and 销售价 must be parsed before any arithmetic.
         */
        private String ID;
        private String OrderID;
        private String pubDate;
        private String int_type;
        private String pay_type;
        private String OrderNm_state_ID;
        private String 订单_总额;
        private String o2o_pubDate_End;
        private String o2o_Qrcode;
        private String o2o_Num;
        private String 商品描述;
        private String 商品名称;
        private String 商品主图;
        private String Num;
        private String 销售价;
        private String 市场价;
        private String Mobile;
        private String CouponSaleMoney;
        /**
         * 积分 is declared last, but its accessors come first in the class; placement has no effect.
         */
        private String 积分;

        public String get积分() {
            return 积分;
        }

        public void set积分(String 积分) {
            this.积分 = 积分;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String getO2o_pubDate_End() {
            return o2o_pubDate_End;
        }

        public void setO2o_pubDate_End(String o2o_pubDate_End) {
            this.o2o_pubDate_End = o2o_pubDate_End;
        }

        public String getO2o_Qrcode() {
            return o2o_Qrcode;
        }

        public void setO2o_Qrcode(String o2o_Qrcode) {
            this.o2o_Qrcode = o2o_Qrcode;
        }

        public String getO2o_Num() {
            return o2o_Num;
        }

        public void setO2o_Num(String o2o_Num) {
            this.o2o_Num = o2o_Num;
        }

        public String get商品描述() {
            return 商品描述;
        }

        public void set商品描述(String 商品描述) {
            this.商品描述 = 商品描述;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getCouponSaleMoney() {
            return CouponSaleMoney;
        }

        public void setCouponSaleMoney(String CouponSaleMoney) {
            this.CouponSaleMoney = CouponSaleMoney;
        }
    }
}
