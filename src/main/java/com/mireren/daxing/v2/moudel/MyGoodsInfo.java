/*
 * Holds a goods-list reply for Gson: a String errorCode and a list of Data records whose fields
 * are all Strings. Gson matches JSON keys to field names exactly, including the fields named in
 * Chinese characters, so those keys must appear in the reply in the same characters. Accessors
 * only read or write their field.
 */
package com.mireren.daxing.v2.moudel;

import java.util.List;

/**
 * 我的商品
 */
public class MyGoodsInfo {

    /**
     * A numeric code arrives as text, for example 0 as "0". A missing key leaves it null.
     */
    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Null when the reply has no data key, and empty when the key holds an empty array.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * A non-static inner class, so code outside needs an outer instance to create one, as in
     * goodsInfo.new Data().
     */
    public class Data {
        /**
         * Every field here is a String, so a value sent as 3 arrives as "3" and must be parsed
         * before arithmetic. Because there are no int fields, a non-numeric value can never fail
         * to parse here.
         */
        private String product_ID;
        private String Description;
        private String int_hist;
        private String int_sell;
        private String 商品主图;
        private String 商品名称;
        private String 销售价;
        private String 市场价;
        private String 成本价;
        private String site_title;
        private String site_url;
        private String productLinkApp;
        private String AccountLinkAPP;
        private String productLinkPC;
        private String AccountLinkPC;
        private String Account_ID;
        private String 货号_平台;
        private String SN;
        /**
         * RecordCount and PageCount are carried on each Data item rather than on MyGoodsInfo, so a
         * reader takes them from one element. With an empty list, neither is available.
         */
        private String RecordCount;
        private String PageCount;

        /**
         * The setters serve code that builds records by hand. Gson writes the fields directly
         * without calling them.
         */
        public void setProduct_ID(String product_ID) {
            this.product_ID = product_ID;
        }

        public String getProduct_ID() {
            return product_ID;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDescription() {
            return Description;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get商品名称() {
            return 商品名称;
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

        public void set成本价(String 成本价) {
            this.成本价 = 成本价;
        }

        public String get成本价() {
            return 成本价;
        }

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

        public void setProductLinkApp(String productLinkApp) {
            this.productLinkApp = productLinkApp;
        }

        public String getProductLinkApp() {
            return productLinkApp;
        }

        public void setAccountLinkAPP(String AccountLinkAPP) {
            this.AccountLinkAPP = AccountLinkAPP;
        }

        public String getAccountLinkAPP() {
            return AccountLinkAPP;
        }

        public void setProductLinkPC(String productLinkPC) {
            this.productLinkPC = productLinkPC;
        }

        public String getProductLinkPC() {
            return productLinkPC;
        }

        public void setAccountLinkPC(String AccountLinkPC) {
            this.AccountLinkPC = AccountLinkPC;
        }

        public String getAccountLinkPC() {
            return AccountLinkPC;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void set货号_平台(String 货号_平台) {
            this.货号_平台 = 货号_平台;
        }

        public String get货号_平台() {
            return 货号_平台;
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
