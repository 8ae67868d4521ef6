/*
 * Holds a coupon list response: an error code and one Data row per coupon. IDs, type, money
 * amounts and counts are int; names, dates, the picture and the text fields are String. The class
 * has no logic: a parser fills it through setters or reflection, and callers read it back through
 * getters. Unlike the comment and contact models, neither class implements Serializable.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class CouponListBean {

    private String errorCode;
    /**
     * Null until setData is called or a parser fills the field.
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
     * An inner class, not a static one, so each row belongs to an enclosing CouponListBean
     * instance and can only be created through one.
     */
    public class Data {

        private int CouponCount;
        private String site_title;
        private String fullname;
        private int Coupon_ID;
        private String CouponName;
        private int int_type;
        private int Account_ID;
        private int user_Group_ID;
        /**
         * The validity dates are kept as text; no parsing happens here, and nothing checks that
         * the begin date comes before the end date.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String CouponPic;
        private String CouponInstructions;
        private String CouponRemark;
        /**
         * Both money amounts are int, so only whole numbers fit. For example, 10 can be stored,
         * but 9.5 cannot.
         */
        private int CouponMoney;
        private int CouponSaleMoney;
        /**
         * SN, RecordCount and PageCount are repeated on each row and read 0 when absent.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;


        public void setCouponCount(int CouponCount) {
            this.CouponCount = CouponCount;
        }

        public int getCouponCount() {
            return CouponCount;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getFullname() {
            return fullname;
        }

        public void setCoupon_ID(int Coupon_ID) {
            this.Coupon_ID = Coupon_ID;
        }

        public int getCoupon_ID() {
            return Coupon_ID;
        }

        public void setCouponName(String CouponName) {
            this.CouponName = CouponName;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setValid_begindate(String Valid_begindate) {
            this.Valid_begindate = Valid_begindate;
        }

        public String getValid_begindate() {
            return Valid_begindate;
        }

        public void setValid_enddate(String Valid_enddate) {
            this.Valid_enddate = Valid_enddate;
        }

        public String getValid_enddate() {
            return Valid_enddate;
        }

        public void setCouponPic(String CouponPic) {
            this.CouponPic = CouponPic;
        }

        public String getCouponPic() {
            return CouponPic;
        }

        public void setCouponInstructions(String CouponInstructions) {
            this.CouponInstructions = CouponInstructions;
        }

        public String getCouponInstructions() {
            return CouponInstructions;
        }

        public void setCouponRemark(String CouponRemark) {
            this.CouponRemark = CouponRemark;
        }

        public String getCouponRemark() {
            return CouponRemark;
        }

        public void setCouponMoney(int CouponMoney) {
            this.CouponMoney = CouponMoney;
        }

        public int getCouponMoney() {
            return CouponMoney;
        }

        public void setCouponSaleMoney(int CouponSaleMoney) {
            this.CouponSaleMoney = CouponSaleMoney;
        }

        public int getCouponSaleMoney() {
            return CouponSaleMoney;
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
