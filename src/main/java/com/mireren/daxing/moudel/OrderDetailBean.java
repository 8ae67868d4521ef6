/*
 * Holds a text errorCode and a list of Data rows in which every field, including amounts, counts
 * and IDs, is a String. The outer class only stores and returns the list; no row is built,
 * validated or summed here. Data is an inner (non-static) class, so each row is tied to an
 * OrderDetailBean instance. The fields are declared after their accessors, which Java allows
 * because member order does not affect access.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class OrderDetailBean {
    /**
     * Stores the code as given, null included, with no check of its contents.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * through getData.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns null until setData runs; callers that iterate it must handle a null list separately
     * from an empty one.
     */
    public List<Data> getData() {
        return data;
    }

    private String errorCode;
    /**
     * Declared after the accessors that use it; Java resolves fields by name regardless of their
     * order within the class.
     */
    private List<Data> data;



   /**
    * Not static, so a row can only be created through an enclosing instance, e.g. bean.new Data(),
    * and each row keeps a hidden reference to that OrderDetailBean; its constructor implicitly
    * takes the outer instance, so it has no true no-argument constructor.
    */
   public class Data{
        private String headimgurl;
        /**
         * Member_ID and Member_ID_Parent are text, so comparing them must use equals, not ==,
         * which tests reference identity.
         */
        private String Member_ID;
        private String Member_ID_Parent;
        /**
         * Money fields such as PaidMoney, 订单_总额, 订单_总额_已付, 销售价, 市场价 and CouponSaleMoney are
         * Strings, so any sum or difference needs a parse first, e.g. "12.50" parses to 12.5;
         * parsing throws on null or non-numeric text.
         */
        private String PaidMoney;
        private String RealName;
        /**
         * Identifiers made of Chinese characters are legal Java letters; the source must be
         * compiled with an encoding that reads them correctly, or the names and their accessors
         * will not match.
         */
        private String 订单_店铺_备注;
        private String 订单_总额_已付;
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
        private String user_Group_ID;
       private String PlantName;
       private String Account_ID_Current;
       private String AccountName;
       private String Product_ID;
       private String 商品描述;
       private String 商品名称;
       private String 商品主图;
       /**
        * Num and o2o_Num are text too, so a quantity check such as Num greater than zero needs the
        * caller to convert the value first.
        */
       private String Num;
       private String 销售价;
       private String 市场价;
       private String 积分;
       private String Mobile;
       private String CouponSaleMoney;

        /**
         * The accessors below are plain field reads and writes with no trimming, parsing or null
         * handling.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void setO2o_pubDate_End(String o2o_pubDate_End) {
            this.o2o_pubDate_End = o2o_pubDate_End;
        }

        public String getO2o_pubDate_End() {
            return o2o_pubDate_End;
        }

        public void setO2o_Qrcode(String o2o_Qrcode) {
            this.o2o_Qrcode = o2o_Qrcode;
        }

        public String getO2o_Qrcode() {
            return o2o_Qrcode;
        }

        public void setO2o_Num(String o2o_Num) {
            this.o2o_Num = o2o_Num;
        }

        public String getO2o_Num() {
            return o2o_Num;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setPlantName(String PlantName) {
            this.PlantName = PlantName;
        }

        public String getPlantName() {
            return PlantName;
        }

        public void setAccount_ID_Current(String Account_ID_Current) {
            this.Account_ID_Current = Account_ID_Current;
        }

        public String getAccount_ID_Current() {
            return Account_ID_Current;
        }

        public void setAccountName(String AccountName) {
            this.AccountName = AccountName;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void set商品描述(String 商品描述) {
            this.商品描述 = 商品描述;
        }

        public String get商品描述() {
            return 商品描述;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getNum() {
            return Num;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set积分(String 积分) {
            this.积分 = 积分;
        }

        public String get积分() {
            return 积分;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setCouponSaleMoney(String CouponSaleMoney) {
            this.CouponSaleMoney = CouponSaleMoney;
        }

        public String getCouponSaleMoney() {
            return CouponSaleMoney;
        }

        /**
         * From headimgurl on, each getter comes before its setter, the reverse of the accessors
         * above; the order has no effect on behaviour.
         */
        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getPaidMoney() {
            return PaidMoney;
        }

        public void setPaidMoney(String PaidMoney) {
            this.PaidMoney = PaidMoney;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String get订单_店铺_备注() {
            return 订单_店铺_备注;
        }

        public void set订单_店铺_备注(String 订单_店铺_备注) {
            this.订单_店铺_备注 = 订单_店铺_备注;
        }

        public String get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void set订单_总额_已付(String 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }
    }


}
