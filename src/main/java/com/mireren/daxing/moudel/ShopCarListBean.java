/*
 * Holds a three-level response: a top-level error code and three summary Strings, a list of
 * DataBean groups each with an ID and two text fields, and inside each group a list of
 * ProductsBean entries. Every value, including the summary ones, is a String, and nothing here
 * recomputes the summary fields from the entries, so they stay whatever was set. Both nested
 * classes are static, so groups and entries can be built without an outer instance.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ShopCarListBean {

    private String errorCode;
    /**
     * The three summary fields are set independently of data; the code never derives them from the
     * products, so changing an entry's values leaves these unchanged.
     */
    private String 合计数量;
    private String 合计金额;
    private String 合计运费;
    /**
     * Null until setData; the stored list is the caller's own reference, not a copy.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String get合计数量() {
        return 合计数量;
    }

    public void set合计数量(String 合计数量) {
        this.合计数量 = 合计数量;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested group type; new ShopCarListBean.DataBean() works without a ShopCarListBean.
     */
    public static class DataBean {
        private String ID;
        private String site_title;
        private String site_url;
        /**
         * Each group holds its own products list, null until setProducts is called, so walking
         * getData() and then getProducts() can meet null at either level.
         */
        private List<ProductsBean> products;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * Static class nested two levels deep, created as new
         * ShopCarListBean.DataBean.ProductsBean().
         */
        public static class ProductsBean {
            private String ID;
            /**
             * Num is a String, so a value such as "2" has to go through Integer.parseInt before
             * arithmetic; parseInt("2.0") or parseInt(null) throws NumberFormatException.
             */
            private String Num;
            private String 运费;
            private String int_type;
            private String stock_style;
            private String 库存;
            private String 货期;
            private String 价格_type;
            private String 商品ID码;
            private String 积分;
            private String product_ID;
            private String 商品名称;
            private String 一句话描述;
            private String 货号;
            /**
             * Kept beside Model_Value_str as a separate String; the bean does not link the two or
             * check them against each other.
             */
            private String product_Attribute_Model_Value_ID;
            private String Model_Value_str;
            /**
             * 销售价, 市场价 and 最低销售价 hold text, so comparing them as Strings orders by characters:
             * "9".compareTo("10") is positive, putting "9" after "10" unless they are parsed
             * first.
             */
            private String 销售价;
            private String 市场价;
            private String 最低销售价;
            private String pubDate;
            private String bitstate;
            /**
             * bitstate and bit_select are Strings rather than booleans, so values like "true", "1"
             * or null stay as given and any test must compare text.
             */
            private String bit_select;
            private String 货期_buycar;
            private String Remarks_sale;
            private String 商品主图;

            public String getNum() {
                return Num;
            }

            /**
             * The parameter is lowercase num while the field is Num, so the plain assignment needs
             * no this prefix; it is the only setter in ProductsBean written that way.
             */
            public void setNum(String num) {
                Num = num;
            }

            public String get运费() {
                return 运费;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String getInt_type() {
                return int_type;
            }

            public void setInt_type(String int_type) {
                this.int_type = int_type;
            }

            public String getStock_style() {
                return stock_style;
            }

            public void setStock_style(String stock_style) {
                this.stock_style = stock_style;
            }

            public String get库存() {
                return 库存;
            }

            public void set库存(String 库存) {
                this.库存 = 库存;
            }

            public String get货期() {
                return 货期;
            }

            public void set货期(String 货期) {
                this.货期 = 货期;
            }

            public String get价格_type() {
                return 价格_type;
            }

            public void set价格_type(String 价格_type) {
                this.价格_type = 价格_type;
            }

            public String get商品ID码() {
                return 商品ID码;
            }

            public void set商品ID码(String 商品ID码) {
                this.商品ID码 = 商品ID码;
            }

            public String get积分() {
                return 积分;
            }

            public void set积分(String 积分) {
                this.积分 = 积分;
            }

            public String getProduct_ID() {
                return product_ID;
            }

            public void setProduct_ID(String product_ID) {
                this.product_ID = product_ID;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get一句话描述() {
                return 一句话描述;
            }

            public void set一句话描述(String 一句话描述) {
                this.一句话描述 = 一句话描述;
            }

            public String get货号() {
                return 货号;
            }

            public void set货号(String 货号) {
                this.货号 = 货号;
            }

            public String getProduct_Attribute_Model_Value_ID() {
                return product_Attribute_Model_Value_ID;
            }

            public void setProduct_Attribute_Model_Value_ID(String product_Attribute_Model_Value_ID) {
                this.product_Attribute_Model_Value_ID = product_Attribute_Model_Value_ID;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get市场价() {
                return 市场价;
            }

            public void set市场价(String 市场价) {
                this.市场价 = 市场价;
            }

            public String get最低销售价() {
                return 最低销售价;
            }

            public void set最低销售价(String 最低销售价) {
                this.最低销售价 = 最低销售价;
            }

            public String getPubDate() {
                return pubDate;
            }

            public void setPubDate(String pubDate) {
                this.pubDate = pubDate;
            }

            public String getBitstate() {
                return bitstate;
            }

            public void setBitstate(String bitstate) {
                this.bitstate = bitstate;
            }

            public String getBit_select() {
                return bit_select;
            }

            public void setBit_select(String bit_select) {
                this.bit_select = bit_select;
            }

            public String get货期_buycar() {
                return 货期_buycar;
            }

            public void set货期_buycar(String 货期_buycar) {
                this.货期_buycar = 货期_buycar;
            }

            public String getRemarks_sale() {
                return Remarks_sale;
            }

            public void setRemarks_sale(String Remarks_sale) {
                this.Remarks_sale = Remarks_sale;
            }
        }
    }
}
