/*
 * Holds a response of an error code string and a list of Data records, each a flat set of int
 * values, two double amounts and String text behind get/set pairs. Values are stored and returned
 * unchanged, with no range or consistency checks. Data is a non-static inner class, so each record
 * is bound to an enclosing ShopCouponBean.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ShopCouponBean {
    private String errorCode;
    /**
     * Null until setData; getData returns the stored reference, so adding to it changes this
     * bean's list.
     */
    private List<Data> data;
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public void setData(List<Data> data){
        this.data = data;
    }
    public List<Data> getData(){
        return this.data;
    }
    /**
     * Because Data is inner rather than static, code that builds it by hand writes outer.new
     * Data(); its constructor implicitly takes the ShopCouponBean.
     */
    public class Data {
        private int Coupon_ID;
        private int Account_ID;
        private int user_Group_ID;
        private int int_type;
        private String CouponName;
        /**
         * The Valid_ bounds are raw Strings, neither parsed nor checked for order here.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String CouponPic;
        private String CouponInstructions;
        private String CouponRemark;
        /**
         * The doubles follow binary floating-point rules: 1.1 * 3 yields 3.3000000000000003, so
         * exact money arithmetic needs rounding or BigDecimal.
         */
        private double CouponMoney;
        private double CouponSaleMoney;
        /**
         * bit_state is an int, unlike the String bit_ fields in the other beans, so it reads 0
         * when unset and accepts any int.
         */
        private int bit_state;
        private int int_orderID;
        /**
         * The three counts are independent ints; nothing here keeps CouponGetCount or
         * CouponUsedCount at or below CouponCount, and each reads 0 when never set.
         */
        private int CouponCount;
        private int CouponGetCount;
        private int CouponUsedCount;
        public void setCoupon_ID(int Coupon_ID){
            this.Coupon_ID = Coupon_ID;
        }
        public int getCoupon_ID(){
            return this.Coupon_ID;
        }
        public void setAccount_ID(int Account_ID){
            this.Account_ID = Account_ID;
        }
        public int getAccount_ID(){
            return this.Account_ID;
        }
        /**
         * The field user_Group_ID is capitalised in its accessor names as setUser_Group_ID and
         * getUser_Group_ID.
         */
        public void setUser_Group_ID(int user_Group_ID){
            this.user_Group_ID = user_Group_ID;
        }
        public int getUser_Group_ID(){
            return this.user_Group_ID;
        }
        public void setInt_type(int int_type){
            this.int_type = int_type;
        }
        public int getInt_type(){
            return this.int_type;
        }
        public void setCouponName(String CouponName){
            this.CouponName = CouponName;
        }
        public String getCouponName(){
            return this.CouponName;
        }
        public void setValid_begindate(String Valid_begindate){
            this.Valid_begindate = Valid_begindate;
        }
        public String getValid_begindate(){
            return this.Valid_begindate;
        }
        public void setValid_enddate(String Valid_enddate){
            this.Valid_enddate = Valid_enddate;
        }
        public String getValid_enddate(){
            return this.Valid_enddate;
        }
        public void setCouponPic(String CouponPic){
            this.CouponPic = CouponPic;
        }
        public String getCouponPic(){
            return this.CouponPic;
        }
        public void setCouponInstructions(String CouponInstructions){
            this.CouponInstructions = CouponInstructions;
        }
        public String getCouponInstructions(){
            return this.CouponInstructions;
        }
        public void setCouponRemark(String CouponRemark){
            this.CouponRemark = CouponRemark;
        }
        public String getCouponRemark(){
            return this.CouponRemark;
        }
        public void setCouponMoney(double CouponMoney){
            this.CouponMoney = CouponMoney;
        }
        public double getCouponMoney(){
            return this.CouponMoney;
        }
        public void setCouponSaleMoney(double CouponSaleMoney){
            this.CouponSaleMoney = CouponSaleMoney;
        }
        public double getCouponSaleMoney(){
            return this.CouponSaleMoney;
        }
        public void setBit_state(int bit_state){
            this.bit_state = bit_state;
        }
        public int getBit_state(){
            return this.bit_state;
        }
        public void setInt_orderID(int int_orderID){
            this.int_orderID = int_orderID;
        }
        public int getInt_orderID(){
            return this.int_orderID;
        }
        public void setCouponCount(int CouponCount){
            this.CouponCount = CouponCount;
        }
        public int getCouponCount(){
            return this.CouponCount;
        }
        public void setCouponGetCount(int CouponGetCount){
            this.CouponGetCount = CouponGetCount;
        }
        public int getCouponGetCount(){
            return this.CouponGetCount;
        }
        public void setCouponUsedCount(int CouponUsedCount){
            this.CouponUsedCount = CouponUsedCount;
        }
        public int getCouponUsedCount(){
            return this.CouponUsedCount;
        }
    }
}
