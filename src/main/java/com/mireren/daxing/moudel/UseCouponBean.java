/*
 * Holds a coupon list result: a string error code plus a list of DataBean records, each a flat set
 * of int, double and String fields with getter and setter pairs. The outer accessors hand over the
 * list reference itself, so a change made through the caller's list shows up in this bean, and a
 * list that was never set stays null. The numeric fields are primitives, so a value that was never
 * set reads back as 0 or 0.0 rather than null. The two money amounts are doubles.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class UseCouponBean {

    private String errorCode;

    /**
     * Not copied on set or get, so adding to getData() changes this bean's own list; null until
     * setData runs, so check before iterating.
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
     * Static, so records can be created on their own with new UseCouponBean.DataBean().
     */
    public static class DataBean {
        private int id;
        private int Coupon_ID;
        private String CouponName;
        private int int_type;
        private int Member_ID;
        private int Account_ID;
        private int user_Group_ID;
        /**
         * Both validity bounds are plain Strings; no parsing or ordering check happens here, so a
         * begin value later than the end value is stored without complaint.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String CouponPic;
        private String CouponInstructions;
        private String CouponRemark;
        /**
         * Stored as double, so a sum such as 0.1 + 0.2 yields 0.30000000000000004; round or
         * convert before showing or comparing amounts.
         */
        private double CouponMoney;
        private double CouponSaleMoney;
        private int int_state;
        /**
         * SN, RecordCount and PageCount are fields of each record rather than of the outer bean,
         * so reading one needs an element, e.g. getData().get(0).getRecordCount(), which throws on
         * an empty list.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;
        private String site_title;

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }


        /**
         * These accessors come before the fullname field is declared; Java lets methods use a
         * field declared anywhere in the class body, so the order has no effect.
         */
        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        private String fullname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCoupon_ID() {
            return Coupon_ID;
        }

        public void setCoupon_ID(int Coupon_ID) {
            this.Coupon_ID = Coupon_ID;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String CouponName) {
            this.CouponName = CouponName;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getValid_begindate() {
            return Valid_begindate;
        }

        public void setValid_begindate(String Valid_begindate) {
            this.Valid_begindate = Valid_begindate;
        }

        public String getValid_enddate() {
            return Valid_enddate;
        }

        public void setValid_enddate(String Valid_enddate) {
            this.Valid_enddate = Valid_enddate;
        }

        public String getCouponPic() {
            return CouponPic;
        }

        public void setCouponPic(String CouponPic) {
            this.CouponPic = CouponPic;
        }

        public String getCouponInstructions() {
            return CouponInstructions;
        }

        public void setCouponInstructions(String CouponInstructions) {
            this.CouponInstructions = CouponInstructions;
        }

        public String getCouponRemark() {
            return CouponRemark;
        }

        public void setCouponRemark(String CouponRemark) {
            this.CouponRemark = CouponRemark;
        }

        public double getCouponMoney() {
            return CouponMoney;
        }

        public void setCouponMoney(double CouponMoney) {
            this.CouponMoney = CouponMoney;
        }

        public double getCouponSaleMoney() {
            return CouponSaleMoney;
        }

        public void setCouponSaleMoney(double CouponSaleMoney) {
            this.CouponSaleMoney = CouponSaleMoney;
        }

        public int getInt_state() {
            return int_state;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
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
