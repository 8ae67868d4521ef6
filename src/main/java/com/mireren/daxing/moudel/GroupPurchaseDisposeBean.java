/*
 * Holds one decoded response for the group-buy handling screen: an error code and a list of order
 * rows. Each row carries order, payment, product, member and paging fields, all typed as String,
 * and each field has a plain getter and setter that neither converts nor checks its value. Five
 * fields use Chinese identifiers, which Java allows. Their accessors are named get or set followed
 * by the same Chinese text, so any code that maps field names to keys or accessors must use those
 * exact names.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * Description:团购处理界面数据解析
 */

public class GroupPurchaseDisposeBean {

    /**
     * A String, so a success check must compare text rather than an int.
     */
    private String errorCode;//返回结果 0成功
    /**
     * Null until set. The list holds rows in the order the setter received them, and nothing here
     * sorts or filters them.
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
     * A non-static inner class, so new Data() needs an enclosing GroupPurchaseDisposeBean
     * instance.
     */
    public class Data {

        private String ID;//主键ID
        private String OrderID;//订单号
        private String 订单_店铺_备注;//店铺备注
        /**
         * The order total, paid total, PaidMoney and CouponSaleMoney amounts are all strings. Sums
         * or comparisons need parsing first, because comparing them as text gives the wrong order:
         * for example, "9.5" sorts after "10.0" since '9' is greater than '1'.
         */
        private String 订单_总额;//订单总额
        private String 订单_总额_已付;//已付总额
        private String Member_ID;//会员ID
        private String PaidMoney;//金额
        private String user_Group_ID;//组ID
        private String PlantName;
        private String Account_ID_Current;//当前账号ID
        private String Product_ID;//产品ID
        private String 商品名称;//商品名称
        private String 商品主图;//产品图
        /**
         * The quantity is a string, so it must be parsed before it is multiplied by a price.
         */
        private String Num;//产品数量
        /**
         * Dates are kept as raw text; no parsing or time zone handling happens here.
         */
        private String pubDate;//日期
        /**
         * The start and end times are separate strings, and nothing checks that the start comes
         * before the end.
         */
        private String o2o_pubDate_Begin;//开始时间
        private String o2o_pubDate_End;//结束时间
        /**
         * State and type codes are plain strings here; this class defines no mapping from a code
         * to its meaning.
         */
        private String OrderNm_state_ID;
        private String pay_type;//支付方式
        private String int_type;
        private String Member_ID_Parent;
        private String RealName;//用户昵称
        private String headimgurl;//头像地址
        private String Mobile;//手机号码
        private String CouponSaleMoney;//结算金额
        private String SN;//验证码
        /**
         * Record and page counts sit on each row rather than on the outer object. Paging totals
         * are therefore read from a row, for example getData().get(0).getRecordCount(), which
         * throws IndexOutOfBoundsException on an empty list.
         */
        private String RecordCount;//记录数
        private String PageCount;//页数

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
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

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void set订单_店铺_备注(String 订单_店铺_备注) {
            this.订单_店铺_备注 = 订单_店铺_备注;
        }

        public String get订单_店铺_备注() {
            return 订单_店铺_备注;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void set订单_总额_已付(String 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }

        public String get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void setPaidMoney(String PaidMoney) {
            this.PaidMoney = PaidMoney;
        }

        public String getPaidMoney() {
            return PaidMoney;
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

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getProduct_ID() {
            return Product_ID;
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

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setO2o_pubDate_Begin(String o2o_pubDate_Begin) {
            this.o2o_pubDate_Begin = o2o_pubDate_Begin;
        }

        public String getO2o_pubDate_Begin() {
            return o2o_pubDate_Begin;
        }

        public void setO2o_pubDate_End(String o2o_pubDate_End) {
            this.o2o_pubDate_End = o2o_pubDate_End;
        }

        public String getO2o_pubDate_End() {
            return o2o_pubDate_End;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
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

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageCount() {
            return PageCount;
        }
    }
}
