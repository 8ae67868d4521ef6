/*
 * Holds one order-detail reply. Top-level String fields describe the order itself: ids, dates,
 * amounts, receiver contact, payment and refund notes. The data field lists Data entries, and each
 * Data carries its own products list of Products lines. Every value, including amounts and
 * quantities, is a String, so any arithmetic or comparison needs parsing by the caller. Data and
 * Products are non-static inner classes that implement Serializable, and accessors only assign or
 * return values without validating, copying or deriving anything.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class ShopOrderDetailBean {

    private String errorCode;
    /**
     * The only nesting in the outer object; the remaining fields sit directly on the order rather
     * than inside data.
     */
    private List<Data> data;
    private String ID;
    private String pubDate;
    private String OrderID;
    private String Member_ID;
    /**
     * Separate from the Member_ID_Parent field inside Data; setting one never changes the other.
     */
    private String Member_ID_Parent;
    private String Product_Library_Billint_state;
    /**
     * Numeric-looking fields such as int_type and OrderNm_state_ID are still Strings here.
     * OrderNm_state_ID is also a String in ShopOrderListBean.DataBean, so values from either bean
     * are compared as text with equals, not with ==.
     */
    private String int_type;
    private String OrderNm_state_ID;
    private String pubDate_付款日期;
    /**
     * The count and money fields from here to 订单_总额_已付 are plain Strings with no parsing. A caller
     * summing them must convert them first, and a null or non-numeric value fails at that
     * conversion, not in the setter.
     */
    private String 订单_商品数量;
    private String 订单_总额;
    private String 订单_快递小计;
    private String 订单_总额_已付;
    private String pubDate_发货提醒;
    private String 收货人_姓名;
    private String 收货人_详细地址;
    private String 收货人_手机号码;
    private String 收货人_固定电话;
    private String BillNo;
    private String pay_type;
    private String RealName;
    private String 订单_店铺_备注;
    private String 退款备注;
    private String headimgurl;
    private String 申请退款金额;
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public void setID(String ID){
        this.ID = ID;
    }
    public String getID(){
        return this.ID;
    }
    public void setInt_type(String int_type){
        this.int_type = int_type;
    }
    public String getInt_type(){
        return this.int_type;
    }
    public void setOrderNm_state_ID(String OrderNm_state_ID){
        this.OrderNm_state_ID = OrderNm_state_ID;
    }
    public String getOrderNm_state_ID(){
        return this.OrderNm_state_ID;
    }
    public void set收货人_姓名(String 收货人_姓名){
        this.收货人_姓名 = 收货人_姓名;
    }
    public String get收货人_姓名(){
        return this.收货人_姓名;
    }
    public void set收货人_详细地址(String 收货人_详细地址){
        this.收货人_详细地址 = 收货人_详细地址;
    }
    public String get收货人_详细地址(){
        return this.收货人_详细地址;
    }
    public void set收货人_手机号码(String 收货人_手机号码){
        this.收货人_手机号码 = 收货人_手机号码;
    }
    public String get收货人_手机号码(){
        return this.收货人_手机号码;
    }
    public void set收货人_固定电话(String 收货人_固定电话){
        this.收货人_固定电话 = 收货人_固定电话;
    }
    public String get收货人_固定电话(){
        return this.收货人_固定电话;
    }
    public void setPay_type(String pay_type){
        this.pay_type = pay_type;
    }
    public String getPay_type(){
        return this.pay_type;
    }
    public void setOrderID(String OrderID){
        this.OrderID = OrderID;
    }
    public String getOrderID(){
        return this.OrderID;
    }
    public void setPubDate(String pubDate){
        this.pubDate = pubDate;
    }
    public String getPubDate(){
        return this.pubDate;
    }
    public void setPubDate_付款日期(String pubDate_付款日期){
        this.pubDate_付款日期 = pubDate_付款日期;
    }
    public String getPubDate_付款日期(){
        return this.pubDate_付款日期;
    }
    public void set订单_商品数量(String 订单_商品数量){
        this.订单_商品数量 = 订单_商品数量;
    }
    public String get订单_商品数量(){
        return this.订单_商品数量;
    }
    public void set订单_总额(String 订单_总额){
        this.订单_总额 = 订单_总额;
    }
    public String get订单_总额(){
        return this.订单_总额;
    }
    public void set订单_快递小计(String 订单_快递小计){
        this.订单_快递小计 = 订单_快递小计;
    }
    public String get订单_快递小计(){
        return this.订单_快递小计;
    }
    public void set订单_总额_已付(String 订单_总额_已付){
        this.订单_总额_已付 = 订单_总额_已付;
    }
    public String get订单_总额_已付(){
        return this.订单_总额_已付;
    }
    public void set订单_店铺_备注(String 订单_店铺_备注){
        this.订单_店铺_备注 = 订单_店铺_备注;
    }
    public String get订单_店铺_备注(){
        return this.订单_店铺_备注;
    }

    public void setPubDate_发货提醒(String pubDate_发货提醒) {
        this.pubDate_发货提醒 = pubDate_发货提醒;
    }

    public String getPubDate_发货提醒() {
        return pubDate_发货提醒;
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

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getRealName() {
        return RealName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter. Because Java
     * names are case-sensitive, the unqualified name on the next line refers to the field.
     * Renaming the parameter to Product_Library_Billint_state would turn that line into a
     * self-assignment that leaves the field null.
     */
    public void setProduct_Library_Billint_state(String product_Library_Billint_state) {
        Product_Library_Billint_state = product_Library_Billint_state;
    }

    public String getProduct_Library_Billint_state() {
        return Product_Library_Billint_state;
    }

    public void set退款备注(String 退款备注) {
        this.退款备注 = 退款备注;
    }

    public String get退款备注() {
        return 退款备注;
    }

    /**
     * Keeps the caller's list object, not a copy, so edits to the list after this call are visible
     * through getData.
     */
    public void setData(List<Data> data){
        this.data = data;
    }
    public List<Data> getData(){
        return this.data;
    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void set申请退款金额(String 申请退款金额) {
        this.申请退款金额 = 申请退款金额;
    }

    public String get申请退款金额() {
        return 申请退款金额;
    }

    /**
     * Non-static inner class: creating a Data needs an enclosing ShopOrderDetailBean, as in
     * order.new Data(), and each Data keeps a reference to that outer instance.
     */
    public class Data implements Serializable{
        private String Member_ID_admin;
        private String Member_ID_Parent;
        private String Account_ID;
        private String shop_tel;
        private String site_title;
        private String site_url;


        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getSite_url() {
            return site_url;
        }

        /**
         * Declared after the site accessors but part of the same Data state. It is null until
         * setProducts runs, so code iterating getProducts must handle null.
         */
        private List<Products> products;

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setMember_ID_admin(String Member_ID_admin) {
            this.Member_ID_admin = Member_ID_admin;
        }

        public String getMember_ID_admin() {
            return Member_ID_admin;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getShop_tel() {
            return shop_tel;
        }
        /**
         * Stores the given list reference directly. The Products in it are inner objects of
         * whichever ShopOrderDetailBean created them, not necessarily the one that owns this Data.
         */
        public void setProducts(List<Products> products) {
            this.products = products;
        }

        public List<Products> getProducts() {
            return products;
        }

    }
    /**
     * Declared on the outer class rather than inside Data, so a Products instance is bound to a
     * ShopOrderDetailBean, not to the Data whose list holds it. Like Data, it is non-static and
     * Serializable.
     */
    public class Products implements Serializable{
        private String Account_ID;
        /**
         * Per-line identifiers are Strings here, while ShopOrderListBean.ProductsBean keeps
         * OrderNm_product_ID and Product_ID as int. Moving a value between the two beans therefore
         * needs a parse or String.valueOf.
         */
        private String OrderNm_product_ID;
        private String Product_ID;
        private String Model_Value_str;
        private String 商品名称;
        private String 商品主图;
        /**
         * Num and the three Num_ counts are separate Strings; nothing here checks that the other
         * counts stay within Num.
         */
        private String Num;
        private String Num_发货;
        private String Num_已退;
        private String Num_已采购;
        /**
         * ISCanDeliver and ISCanRefund are Strings, not booleans, so any yes/no test is a text
         * comparison done by the caller.
         */
        private String ISCanDeliver;
        private String ISCanRefund;
        /**
         * The four fields from 销售价 to 积分 are unparsed Strings, kept exactly as set.
         */
        private String 销售价;
        private String 市场价;
        private String 运费;
        private String 积分;
        private String IsEvaluated;
        private String int_state;
        private String RefundID;
        private String remark_退货收货人信息;


        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setOrderNm_product_ID(String OrderNm_product_ID) {
            this.OrderNm_product_ID = OrderNm_product_ID;
        }

        public String getOrderNm_product_ID() {
            return OrderNm_product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setModel_Value_str(String Model_Value_str) {
            this.Model_Value_str = Model_Value_str;
        }

        public String getModel_Value_str() {
            return Model_Value_str;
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

        public void setNum_发货(String Num_发货) {
            this.Num_发货 = Num_发货;
        }

        public String getNum_发货() {
            return Num_发货;
        }

        public void setNum_已退(String Num_已退) {
            this.Num_已退 = Num_已退;
        }

        public String getNum_已退() {
            return Num_已退;
        }

        public void setNum_已采购(String Num_已采购) {
            this.Num_已采购 = Num_已采购;
        }

        public String getNum_已采购() {
            return Num_已采购;
        }

        public void setISCanDeliver(String ISCanDeliver) {
            this.ISCanDeliver = ISCanDeliver;
        }

        public String getISCanDeliver() {
            return ISCanDeliver;
        }

        public void setISCanRefund(String ISCanRefund) {
            this.ISCanRefund = ISCanRefund;
        }

        public String getISCanRefund() {
            return ISCanRefund;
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

        public void set运费(String 运费) {
            this.运费 = 运费;
        }

        public String get运费() {
            return 运费;
        }

        public void set积分(String 积分) {
            this.积分 = 积分;
        }

        public String get积分() {
            return 积分;
        }
        /**
         * Assigns without this. because the lower-case parameter isEvaluated differs from the
         * field IsEvaluated. Giving the parameter the field's exact name would make the line
         * assign the parameter to itself.
         */
        public void setIsEvaluated(String isEvaluated) {
            IsEvaluated = isEvaluated;
        }

        public String getIsEvaluated() {
            return IsEvaluated;
        }

        public void setInt_state(String int_state) {
            this.int_state = int_state;
        }

        public String getInt_state() {
            return int_state;
        }

        /**
         * Same case-only difference as setIsEvaluated: refundID is the parameter and RefundID the
         * field, so the assignment reaches the field only while the two names differ.
         */
        public void setRefundID(String refundID) {
            RefundID = refundID;
        }

        public String getRefundID() {
            return RefundID;
        }

        public void setRemark_退货收货人信息(String remark_退货收货人信息) {
            this.remark_退货收货人信息 = remark_退货收货人信息;
        }

        public String getRemark_退货收货人信息() {
            return remark_退货收货人信息;
        }
    }

}
