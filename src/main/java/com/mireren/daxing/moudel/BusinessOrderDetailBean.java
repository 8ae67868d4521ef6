/*
 * Holds one order-detail record as plain mutable state. A top-level bean carries an error code, a
 * set of order-level text fields and a list of Data entries, and each Data entry carries its own
 * list of Products. Every method only stores or returns a field, so nothing enforces a call order
 * or keeps the three levels consistent with each other. Every field is null until its setter runs,
 * except the single boolean, which is false, and the list setters keep the caller's list rather
 * than a copy.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class structure. Adding, removing or retyping any field here or in the inner classes changes
 * that value, and streams written before the change then fail to read back.
 */
public class BusinessOrderDetailBean implements Serializable {


    /**
     * Kept as text, so checks against it need String equality rather than numeric comparison, and
     * it is null when never set.
     */
    private String errorCode;

    /**
     * Typed with the inner Data class below. setData stores the given list as is, so later changes
     * to that list show through getData.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing BusinessOrderDetailBean
     * (outer.new Data()). Each instance keeps a hidden reference to that bean, which is serialized
     * along with it.
     */
    public class Data implements Serializable {
        private String Account_ID;
        private String Member_ID_admin;
        /**
         * Independent of the outer bean's field of the same name; setting one never updates the
         * other.
         */
        private String Member_ID_Parent;
        private String shop_tel;
        private String site_title;
        private String site_url;

        /**
         * Stored by reference in setProducts, so the list returned by getProducts is the very
         * object the caller passed in, and edits to either are the same edit.
         */
        private List<Products> products;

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

        public void setProducts(List<Products> products) {
            this.products = products;
        }

        public List<Products> getProducts() {
            return products;
        }


    }

    /**
     * Implements Serializable, as its enclosing class does; as a non-static inner class it
     * also holds a hidden reference to the outer bean, which is serialized along with it.
     */
    public class Products implements  Serializable{
        /**
         * Separate from Data's Account_ID, so a product can hold a different value than the entry
         * that lists it; nothing copies one into the other.
         */
        private String Account_ID;
        private String OrderNm_product_ID;
        private String Product_ID;
        private String Model_Value_str;
        private String 商品名称;
        private String 商品主图;
        /**
         * The Num fields are all Strings, so any arithmetic among them needs parsing first, and a
         * null or non-numeric value makes that parsing fail.
         */
        private String Num;
        private String Num_发货;
        private String Num_已退;
        private String Num_已采购;
        /**
         * These flags are kept as text rather than boolean, so the caller decides which string
         * values count as true.
         */
        private String ISCanDeliver;
        private String ISCanRefund;
        private String 销售价;
        private String RefundID;

        /**
         * The parameter differs from the field only in case, and Java names are case-sensitive, so
         * the bare RefundID on the left is the field, not a local.
         */
        public void setRefundID(String refundID) {
            RefundID = refundID;
        }

        public String getRefundID() {
            return RefundID;
        }

        private String 市场价;
        private String 运费;
        private String 积分;
        private String int_state;
        /**
         * The only primitive field in Products, so it reads false rather than null until set. Its
         * getter uses the get prefix instead of is.
         */
        private boolean bitState;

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

        public void setBitState(boolean bitState) {
            this.bitState = bitState;
        }

        public boolean getBitState() {
            return bitState;
        }

        public void setInt_state(String int_state) {
            this.int_state = int_state;
        }

        public String getInt_state() {
            return int_state;
        }

    }
    /**
     * Order-level fields are declared after both inner classes but belong to the outer bean; each
     * is a String that stays null until its setter runs.
     */
    private String ID;
    private String int_type;
    private String OrderNm_state_ID;

    private String 收货人_姓名;
    private String 收货人_详细地址;
    private String 收货人_手机号码;
    private String 收货人_固定电话;
    private String pay_type;
    private String OrderID;
    /**
     * Both date fields are plain Strings with no parsing, so their format is whatever the setter
     * received.
     */
    private String pubDate;
    private String pubDate_付款日期;
    /**
     * These order fields are Strings, so numeric use needs parsing first. Compared as text, "9"
     * sorts after "10".
     */
    private String 订单_商品数量;
    private String 订单_总额;
    private String 订单_快递小计;
    private String 订单_总额_已付;
    private String 订单_店铺_备注;
    private String Member_ID;
    /**
     * Same name as a field in Data but a separate value; nothing here copies between them.
     */
    private String Member_ID_Parent;
    private String headimgurl;
    private String RealName;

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

    public void setOrderNm_state_ID(String OrderNm_state_ID) {
        this.OrderNm_state_ID = OrderNm_state_ID;
    }

    public String getOrderNm_state_ID() {
        return OrderNm_state_ID;
    }

    public void set收货人_姓名(String 收货人_姓名) {
        this.收货人_姓名 = 收货人_姓名;
    }

    public String get收货人_姓名() {
        return 收货人_姓名;
    }

    public void set收货人_详细地址(String 收货人_详细地址) {
        this.收货人_详细地址 = 收货人_详细地址;
    }

    public String get收货人_详细地址() {
        return 收货人_详细地址;
    }

    public void set收货人_手机号码(String 收货人_手机号码) {
        this.收货人_手机号码 = 收货人_手机号码;
    }

    public String get收货人_手机号码() {
        return 收货人_手机号码;
    }

    public void set收货人_固定电话(String 收货人_固定电话) {
        this.收货人_固定电话 = 收货人_固定电话;
    }

    public String get收货人_固定电话() {
        return 收货人_固定电话;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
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

    public void setPubDate_付款日期(String pubDate_付款日期) {
        this.pubDate_付款日期 = pubDate_付款日期;
    }

    public String getPubDate_付款日期() {
        return pubDate_付款日期;
    }

    public void set订单_商品数量(String 订单_商品数量) {
        this.订单_商品数量 = 订单_商品数量;
    }

    public String get订单_商品数量() {
        return 订单_商品数量;
    }

    public void set订单_总额(String 订单_总额) {
        this.订单_总额 = 订单_总额;
    }

    public String get订单_总额() {
        return 订单_总额;
    }

    public void set订单_快递小计(String 订单_快递小计) {
        this.订单_快递小计 = 订单_快递小计;
    }

    public String get订单_快递小计() {
        return 订单_快递小计;
    }

    public void set订单_总额_已付(String 订单_总额_已付) {
        this.订单_总额_已付 = 订单_总额_已付;
    }

    public String get订单_总额_已付() {
        return 订单_总额_已付;
    }

    public void set订单_店铺_备注(String 订单_店铺_备注) {
        this.订单_店铺_备注 = 订单_店铺_备注;
    }

    public String get订单_店铺_备注() {
        return 订单_店铺_备注;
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
     * Replaces the whole list reference. Passing null makes getData return null, so callers
     * iterating the result must guard for it.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }
}
