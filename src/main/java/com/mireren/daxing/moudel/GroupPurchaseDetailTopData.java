/*
 * Holds one response describing a group-purchase item and its shop: an error code and a list of
 * rows. Each row carries several Chinese-named text fields, plus a score, counters, site title,
 * shop address and phone, begin and end dates, x and y, a label and two IDs. Every field is a
 * String, numeric-looking ones included, so callers parse them and handle null. The Chinese
 * identifiers are legal Java, and code that reads them must use the exact same names through their
 * accessors.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class GroupPurchaseDetailTopData {

    private String errorCode;
    /**
     * Null when absent; the getter hands back this same list, not a copy.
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
     * Nothing links rows or checks how many the list holds. A caller that reads only index 0 must
     * first check that the list is non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    public static class DataBean {

        private String ID;
        /**
         * Each matching accessor keeps the same characters after get and set, so renaming one of
         * these fields means renaming both of its accessors too.
         */
        private String 团购标题;
        private String 库存;
        private String 团购价;
        private String 门店价;
        private String 商品主图;
        private String 商品描述;
        private String 商品参数;
        private String 其它参数;
        /**
         * The score and counters are strings: a value like "4.5" needs Double.parseDouble and "12"
         * needs Integer.parseInt. Either parse throws on null or non-numeric text.
         */
        private String product_score;
        private String int_sell;
        private String int_consumption;
        private String int_Comment;
        private String site_title;
        private String shop_address;
        /**
         * The begin and end dates are kept as raw text, and nothing here checks that begin comes
         * before end.
         */
        private String o2o_pubDate_Begin;
        private String o2o_pubDate_End;
        private String shop_tel;
        /**
         * x and y are strings, unlike the double coordinates in GetArticlInfo, so they need
         * parsing before any numeric use.
         */
        private String x;
        private String y;
        private String o2o_Lable;
        private String Account_ID;
        private String user_Group_ID;

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String get团购标题() {
            return 团购标题;
        }

        public void set团购标题(String 团购标题) {
            this.团购标题 = 团购标题;
        }

        public String get库存() {
            return 库存;
        }

        public void set库存(String 库存) {
            this.库存 = 库存;
        }

        public String get团购价() {
            return 团购价;
        }

        public void set团购价(String 团购价) {
            this.团购价 = 团购价;
        }

        public String get门店价() {
            return 门店价;
        }

        public void set门店价(String 门店价) {
            this.门店价 = 门店价;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品描述() {
            return 商品描述;
        }

        public void set商品描述(String 商品描述) {
            this.商品描述 = 商品描述;
        }

        public String get商品参数() {
            return 商品参数;
        }

        public void set商品参数(String 商品参数) {
            this.商品参数 = 商品参数;
        }

        public String get其它参数() {
            return 其它参数;
        }

        public void set其它参数(String 其它参数) {
            this.其它参数 = 其它参数;
        }

        public String getProduct_score() {
            return product_score;
        }

        public void setProduct_score(String product_score) {
            this.product_score = product_score;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_consumption() {
            return int_consumption;
        }

        public void setInt_consumption(String int_consumption) {
            this.int_consumption = int_consumption;
        }

        public String getInt_Comment() {
            return int_Comment;
        }

        public void setInt_Comment(String int_Comment) {
            this.int_Comment = int_Comment;
        }

        public String getO2o_pubDate_Begin() {
            return o2o_pubDate_Begin;
        }

        public void setO2o_pubDate_Begin(String o2o_pubDate_Begin) {
            this.o2o_pubDate_Begin = o2o_pubDate_Begin;
        }

        public String getO2o_pubDate_End() {
            return o2o_pubDate_End;
        }

        public void setO2o_pubDate_End(String o2o_pubDate_End) {
            this.o2o_pubDate_End = o2o_pubDate_End;
        }

        public String getO2o_Lable() {
            return o2o_Lable;
        }

        public void setO2o_Lable(String o2o_Lable) {
            this.o2o_Lable = o2o_Lable;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}
