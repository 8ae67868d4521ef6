/*
 * Holds one result made of an errorCode string and a list of DataBean goods rows. Each row is a
 * flat set of fields with one getter and one setter apiece, and no logic, conversion or
 * validation. Every row value is a String, including the price, count and paging figures, so
 * callers must parse before comparing or doing arithmetic. The one exception is ischecked, an int
 * selection flag carried on the row next to the received values.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class HisShopGoodsBean {

    private String errorCode;
    /**
     * Null until setData is called. getData hands back this same list reference, so adding or
     * removing rows through it changes this bean.
     */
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a row can be built with new HisShopGoodsBean.DataBean() without any
     * enclosing instance.
     */
    public static class DataBean {

        private String ID;
        private String int_type;
        private String 排序;
        private String 排序_平台;
        private String 商品名称;
        private String 商品主图;
        private String 一句话描述;
        /**
         * Prices are Strings, and ordering them as text puts "10.00" before "9.00". Parse them,
         * for example with new BigDecimal, before sorting or comparing.
         */
        private String 销售价;
        private String 价格_type;
        private String 市场价;
        private String int_sell;
        private String int_hist;
        private String SN;
        /**
         * RecordCount and PageCount live on each row, not on the outer bean, so an empty data list
         * leaves no row to read them from.
         */
        private String RecordCount;
        private String PageCount;

        /**
         * An int defaults to 0, so a newly created row starts unselected until setIschecked(1) is
         * called.
         */
        private int ischecked;//选择 0为未选择 1为已经选择
        /**
         * priceType and 价格_type are separate fields with no link; setting one never changes the
         * other.
         */
        private String priceType;
        private String 货号_平台;


        public void set货号_平台(String 货号_平台) {
            this.货号_平台 = 货号_平台;
        }

        public String get货号_平台() {
            return 货号_平台;
        }

        public String get价格_type() {
            return 价格_type;
        }

        public void set价格_type(String 价格_type) {
            this.价格_type = 价格_type;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public int getIschecked() {
            return ischecked;
        }

        public void setIschecked(int ischecked) {
            this.ischecked = ischecked;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String get排序() {
            return 排序;
        }

        public void set排序(String 排序) {
            this.排序 = 排序;
        }

        public String get排序_平台() {
            return 排序_平台;
        }

        public void set排序_平台(String 排序_平台) {
            this.排序_平台 = 排序_平台;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get一句话描述() {
            return 一句话描述;
        }

        public void set一句话描述(String 一句话描述) {
            this.一句话描述 = 一句话描述;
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

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }
    }
}
