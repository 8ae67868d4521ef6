/*
 * Holds a single result record: an error code and message beside one Data object whose fields are
 * mostly ints and doubles rather than text. Every method only stores or returns a field, so
 * nothing checks values or links fields together. Because the numeric fields are primitives, an
 * unset value reads as 0 or 0.0 and cannot be told apart from a real zero.
 */
package com.mireren.daxing.moudel;

/**
 * Neither this class nor its inner Data implements Serializable, so Java serialization of an
 * instance throws NotSerializableException.
 */
public class CouponDetails {


    private String errorCode;
    private String message;

    /**
     * A single object, not a list. It is null until setData runs, so calling getData().getId() on
     * an unset bean throws NullPointerException.
     */
    private Data data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing instance (details.new Data()),
     * and each Data keeps a hidden reference to it.
     */
    public class Data {
        /**
         * The int fields start at 0, so a record whose id was never set reads as id 0.
         */
        private int id;
        private int int_type;
        private String SN;
        private String SNCode;
        private int Coupon_ID;
        private String CouponName;
        private int Member_ID;
        private int Member_ID_parent;
        private int Account_ID;
        private int user_Group_ID;
        /**
         * Both dates are Strings with no parsing or range check, and nothing here checks that
         * Valid_begindate comes before Valid_enddate.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String CouponPic;
        private String CouponInstructions;
        private String CouponRemark;
        /**
         * These two doubles are binary floating point, so a value such as 0.1 is not stored
         * exactly and sums can drift; 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double CouponMoney;
        private double CouponSaleMoney;
        /**
         * An int here but a String in the order bean's Products, so code moving values between the
         * two must convert them explicitly.
         */
        private int int_state;
        private String pubdate;
        private String Usepudate;
        private String UseType;
        /**
         * The trailing fields are Strings and stay null until set, unlike the primitives above,
         * which default to 0.
         */
        private String NickName;
        private String Mobile;
        private String headimgurl;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setSNCode(String SNCode) {
            this.SNCode = SNCode;
        }

        public String getSNCode() {
            return SNCode;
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

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID_parent(int Member_ID_parent) {
            this.Member_ID_parent = Member_ID_parent;
        }

        public int getMember_ID_parent() {
            return Member_ID_parent;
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

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setUsepudate(String Usepudate) {
            this.Usepudate = Usepudate;
        }

        public String getUsepudate() {
            return Usepudate;
        }

        public void setUseType(String UseType) {
            this.UseType = UseType;
        }

        public String getUseType() {
            return UseType;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
