/*
 * Holds a single-object response: an error code, a message and one Data record rather than a list.
 * Data mixes int values, two double amounts and String text, each exposed through a plain get/set
 * pair with no checks. Because Data is a non-static inner class, every Data instance is tied to an
 * enclosing ShopCapturResutBean.
 */
package com.mireren.daxing.moudel;

public class ShopCapturResutBean {

    private String errorCode;
    private String message;
    /**
     * Null until setData is called, so a chained call such as getData().getId() on an unset bean
     * throws NullPointerException.
     */
    private Data data;
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public void setMessage(String message){
        this.message = message;
    }
    public String getMessage(){
        return this.message;
    }
    public void setData(Data data){
        this.data = data;
    }
    public Data getData(){
        return this.data;
    }
    /**
     * Inner, non-static class: building one directly needs an outer instance, as in result.new
     * Data(), and each Data keeps a hidden reference to that outer object.
     */
    public class Data {
        /**
         * The int fields read 0 until set, so 0 from getId or getCoupon_ID can mean either a real
         * zero or a value never assigned.
         */
        private int id;
        private int int_type;
        private String SN;
        private String SNCode;
        private int Coupon_ID;
        private String CouponName;
        private int Member_ID;
        /**
         * Spelled Member_ID_parent with a lowercase p, and its accessors follow that spelling as
         * setMember_ID_parent and getMember_ID_parent.
         */
        private int Member_ID_parent;
        private int Account_ID;
        /**
         * The field starts with a lowercase u but its accessors capitalise it as setUser_Group_ID
         * and getUser_Group_ID, following JavaBean property naming.
         */
        private int user_Group_ID;
        /**
         * Both Valid_ values are raw Strings; nothing here parses them or checks that
         * Valid_begindate comes before Valid_enddate.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String CouponPic;
        private String CouponInstructions;
        private String CouponRemark;
        /**
         * The amounts are binary doubles, so sums can drift: 0.1 + 0.2 evaluates to
         * 0.30000000000000004, which matters if these values are added or compared for equality.
         */
        private double CouponMoney;
        private double CouponSaleMoney;
        /**
         * int_state and UseType are plain ints with no allowed set of values enforced here; any
         * int is stored as given.
         */
        private int int_state;
        private String pubdate;
        private String Usepudate;
        private int UseType;
        private String NickName;
        private String Mobile;
        private String headimgurl;
        private String site_title;

        public void setId(int id){
            this.id = id;
        }
        public int getId(){
            return this.id;
        }
        public void setInt_type(int int_type){
            this.int_type = int_type;
        }
        public int getInt_type(){
            return this.int_type;
        }
        public void setSN(String SN){
            this.SN = SN;
        }
        public String getSN(){
            return this.SN;
        }
        public void setSNCode(String SNCode){
            this.SNCode = SNCode;
        }
        public String getSNCode(){
            return this.SNCode;
        }
        public void setCoupon_ID(int Coupon_ID){
            this.Coupon_ID = Coupon_ID;
        }
        public int getCoupon_ID(){
            return this.Coupon_ID;
        }
        public void setCouponName(String CouponName){
            this.CouponName = CouponName;
        }
        public String getCouponName(){
            return this.CouponName;
        }
        public void setMember_ID(int Member_ID){
            this.Member_ID = Member_ID;
        }
        public int getMember_ID(){
            return this.Member_ID;
        }
        public void setMember_ID_parent(int Member_ID_parent){
            this.Member_ID_parent = Member_ID_parent;
        }
        public int getMember_ID_parent(){
            return this.Member_ID_parent;
        }
        public void setAccount_ID(int Account_ID){
            this.Account_ID = Account_ID;
        }
        public int getAccount_ID(){
            return this.Account_ID;
        }
        public void setUser_Group_ID(int user_Group_ID){
            this.user_Group_ID = user_Group_ID;
        }
        public int getUser_Group_ID(){
            return this.user_Group_ID;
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
        public void setInt_state(int int_state){
            this.int_state = int_state;
        }
        public int getInt_state(){
            return this.int_state;
        }
        public void setPubdate(String pubdate){
            this.pubdate = pubdate;
        }
        public String getPubdate(){
            return this.pubdate;
        }
        public void setUsepudate(String Usepudate){
            this.Usepudate = Usepudate;
        }
        public String getUsepudate(){
            return this.Usepudate;
        }
        public void setUseType(int UseType){
            this.UseType = UseType;
        }
        public int getUseType(){
            return this.UseType;
        }
        public void setNickName(String NickName){
            this.NickName = NickName;
        }
        public String getNickName(){
            return this.NickName;
        }
        public void setMobile(String Mobile){
            this.Mobile = Mobile;
        }
        public String getMobile(){
            return this.Mobile;
        }
        public void setHeadimgurl(String headimgurl){
            this.headimgurl = headimgurl;
        }
        public String getHeadimgurl(){
            return this.headimgurl;
        }
        public void setSite_title(String site_title){
            this.site_title = site_title;
        }
        public String getSite_title(){
            return this.site_title;
        }
    }
}
