/*
 * Holds a reply whose data list contains order summaries, each with ids, a state, totals, a
 * nickname and a Products list of ProductsBean lines. Unlike ShopOrderDetailBean, some numeric
 * values are typed here: the summary ID, the line ids, the quantity and int_state are int, while
 * totals and prices stay Strings. Int fields read 0 until set and String and list fields read
 * null. Every accessor only assigns or returns.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 提交订单回显商品
 */
public class ShopOrderListBean {

    private String errorCode;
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

    /**
     * Keeps the passed list itself, so the caller and this bean share one list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so summaries can be built without a ShopOrderListBean instance; the
     * same holds for ProductsBean inside it.
     */
    public static class DataBean {

        private String OrderNm_ID;
        private String OrderNm_state_ID;
        private String pubDate_发货提醒;
        /**
         * Primitive int, so an unset ID cannot be told apart from an ID of 0. The other summary
         * fields are null until set.
         */
        private int ID;
        /**
         * The totals are Strings with no link to the Products list. Nothing here recomputes 合计数量
         * or 合计金额 from the lines, so they match the lines only if the values supplied to the
         * setters match.
         */
        private String 合计数量;
        private String 合计运费;
        private String 合计金额;
        private String NickName;
        /**
         * Null until setProducts runs, so callers looping over getProducts must allow for that.
         */
        private List<ProductsBean> Products;

        public String get合计金额() {
            return 合计金额;
        }

        public void set合计金额(String 合计金额) {
            this.合计金额 = 合计金额;
        }

        public String get合计运费() {
            return 合计运费;
        }

        public void set合计运费(String 合计运费) {
            this.合计运费 = 合计运费;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String get合计数量() {
            return 合计数量;
        }

        public void set合计数量(String 合计数量) {
            this.合计数量 = 合计数量;
        }

        public String getOrderNm_ID() {
            return OrderNm_ID;
        }

        public void setOrderNm_ID(String OrderNm_ID) {
            this.OrderNm_ID = OrderNm_ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public String getPubDate_发货提醒() {
            return pubDate_发货提醒;
        }

        public void setPubDate_发货提醒(String pubDate_发货提醒) {
            this.pubDate_发货提醒 = pubDate_发货提醒;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public List<ProductsBean> getProducts() {
            return Products;
        }

        public void setProducts(List<ProductsBean> Products) {
            this.Products = Products;
        }

        /**
         * Each line holds both int_state and a separate stateName String. The two are set
         * independently, so nothing keeps the name in step with the code.
         */
        public static class ProductsBean {
            private int int_state;
            private String stateName;
            private int OrderNm_product_ID;
            private int Product_ID;
            private String Model_Value_str;
            private String 商品名称;
            private String 商品主图;
            /**
             * Num is an int, but 销售价 and 销售价小计 are Strings. A subtotal check such as Num 3 times
             * 销售价 "10.00" therefore needs the price parsed first, and this class never computes
             * 销售价小计 itself.
             */
            private int Num;
            private String 销售价;
            private String 运费;
            private String 销售价小计;

            public String getStateName() {
                return stateName;
            }

            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            public int getInt_state() {
                return int_state;
            }

            public void setInt_state(int int_state) {
                this.int_state = int_state;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get运费() {
                return 运费;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get销售价小计() {
                return 销售价小计;
            }

            public void set销售价小计(String 销售价小计) {
                this.销售价小计 = 销售价小计;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }

            public int getProduct_ID() {
                return Product_ID;
            }

            public void setProduct_ID(int Product_ID) {
                this.Product_ID = Product_ID;
            }

            public int getOrderNm_product_ID() {
                return OrderNm_product_ID;
            }

            public void setOrderNm_product_ID(int OrderNm_product_ID) {
                this.OrderNm_product_ID = OrderNm_product_ID;
            }

        }
    }
}
