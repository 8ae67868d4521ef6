/*
 * Holds a response made of an error-code string and a list of Data records. Each record mixes
 * integer ids and states, String dates and text, and double amounts. Each accessor stores or
 * returns one field and nothing more: dates are not parsed, amounts are not rounded, and the two
 * date fields are not checked against each other. Records are inner instances and need an
 * enclosing MyCouponListBean to be created.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class MyCouponListBean {

    private String errorCode;
    /**
     * setData keeps the given list object itself, so callers share it with this bean. The field is
     * null until set.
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
     * Data is non-static, so it is built as outer.new Data() and holds a hidden link to its
     * MyCouponListBean.
     */
    public class Data {

        /**
         * A lowercase id sits next to the separate Coupon_ID. The two fields are independent and
         * nothing ties their values together.
         */
        private int id;
        private int Coupon_ID;
        private String CouponName;
        private int int_type;
        private int Member_ID;
        private int Account_ID;
        private int user_Group_ID;
        /**
         * The begin and end dates stay as raw Strings. Nothing here parses them or requires the
         * begin date to come before the end date, so any ordering or expiry test is left to the
         * caller.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String CouponPic;
        private String CouponInstructions;
        private String CouponRemark;
        /**
         * The amounts are binary doubles and default to 0.0. Sums can carry representation error,
         * for example 0.1 + 0.2 gives 0.30000000000000004, so display code has to round or format
         * the value.
         */
        private double CouponMoney;
        private double CouponSaleMoney;
        /**
         * This int reads as 0 when never set, the same as an explicit 0.
         */
        private int int_state;
        private int SN;
        private int RecordCount;
        private int PageCount;
        /**
         * fullname and site_title are declared last but have the first accessors below.
         * Declaration order does not change behaviour.
         */
        private String fullname;
        private String site_title;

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

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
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

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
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

        public void setCouponMoney(double CouponMoney) {
            this.CouponMoney = CouponMoney;
        }

        public double getCouponMoney() {
            return CouponMoney;
        }

        public void setCouponSaleMoney(double CouponSaleMoney) {
            this.CouponSaleMoney = CouponSaleMoney;
        }

        public double getCouponSaleMoney() {
            return CouponSaleMoney;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public int getInt_state() {
            return int_state;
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
