/*
 * Holds an errorCode plus a list of DataBean records, each describing one account's site and shop:
 * titles, logos, links, company name, level, an order value and two name-and-mobile contact pairs.
 * Every field, including ID, int_OrderID and Account_Level, is a String that the accessors pass
 * through unchanged, so no number, link or phone format is checked. Fields start null and stay
 * null until their setter is called.
 */
package com.mireren.daxing.v2.moudel;

import java.util.List;

public class MyShopInfo {

    /**
     * Null until setErrorCode runs; held and compared as text.
     */
    private String errorCode;
    /**
     * setData keeps the caller's list object and getData hands back that same object, so edits to
     * it from outside change this holder too.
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
     * Static nested, so a record can be built on its own and holds no link to an enclosing
     * MyShopInfo.
     */
    public static class DataBean {

        /**
         * ID and int_OrderID are Strings even when they carry digits; sorting them as text puts
         * "10" before "9", so a caller must parse before ordering numerically.
         */
        private String ID;
        private String Account_UserName;
        private String site_title;
        private String Slogan;
        /**
         * site_url, AccountLinkAPP and AccountLinkPC are stored as given with no URL validation,
         * so an empty or relative value reaches the caller unchanged.
         */
        private String site_url;
        /**
         * The four logo fields (site_logo, site_Logo_www, site_Logo_icon, site_Logo_oa) are
         * independent; setting one does not fill any other.
         */
        private String site_logo;
        private String AccountLinkAPP;
        private String AccountLinkPC;
        /**
         * pubDate is raw text; no date parsing or format rule is applied.
         */
        private String pubDate;
        private String shop_CompanyName;
        private String site_Logo_www;
        private String site_Logo_icon;
        private String site_Logo_oa;
        private String int_OrderID;
        /**
         * Account_Level is a String, so any level comparison depends on the exact text stored.
         */
        private String Account_Level;
        /**
         * Two separate contact pairs follow, shop_Person and shop_technology; each name and mobile
         * is set on its own, so one can be null while its partner is set.
         */
        private String shop_Person_name;
        private String shop_Person_mobile;
        private String shop_technology_Name;
        private String shop_technology_mobile;

        public String getInt_OrderID() {
            return int_OrderID;
        }

        public void setInt_OrderID(String int_OrderID) {
            this.int_OrderID = int_OrderID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAccount_UserName() {
            return Account_UserName;
        }

        public void setAccount_UserName(String account_UserName) {
            Account_UserName = account_UserName;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSlogan() {
            return Slogan;
        }

        /**
         * The parameter is lowercase slogan, so assigning to Slogan needs no this qualifier;
         * renaming the parameter to Slogan would make this line assign the parameter to itself and
         * leave the field null.
         */
        public void setSlogan(String slogan) {
            Slogan = slogan;
        }

        public String getSite_logo() {
            return site_logo;
        }

        public void setSite_logo(String site_logo) {
            this.site_logo = site_logo;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getAccountLinkAPP() {
            return AccountLinkAPP;
        }

        public void setAccountLinkAPP(String accountLinkAPP) {
            AccountLinkAPP = accountLinkAPP;
        }

        public String getAccountLinkPC() {
            return AccountLinkPC;
        }

        public void setAccountLinkPC(String accountLinkPC) {
            AccountLinkPC = accountLinkPC;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getShop_CompanyName() {
            return shop_CompanyName;
        }

        public void setShop_CompanyName(String shop_CompanyName) {
            this.shop_CompanyName = shop_CompanyName;
        }

        public String getSite_Logo_www() {
            return site_Logo_www;
        }

        public void setSite_Logo_www(String site_Logo_www) {
            this.site_Logo_www = site_Logo_www;
        }

        public String getSite_Logo_icon() {
            return site_Logo_icon;
        }

        public void setSite_Logo_icon(String site_Logo_icon) {
            this.site_Logo_icon = site_Logo_icon;
        }

        public String getSite_Logo_oa() {
            return site_Logo_oa;
        }

        public void setSite_Logo_oa(String site_Logo_oa) {
            this.site_Logo_oa = site_Logo_oa;
        }


        public String getAccount_Level() {
            return Account_Level;
        }

        public void setAccount_Level(String account_Level) {
            Account_Level = account_Level;
        }

        public String getShop_Person_name() {
            return shop_Person_name;
        }

        public void setShop_Person_name(String shop_Person_name) {
            this.shop_Person_name = shop_Person_name;
        }

        public String getShop_Person_mobile() {
            return shop_Person_mobile;
        }

        public void setShop_Person_mobile(String shop_Person_mobile) {
            this.shop_Person_mobile = shop_Person_mobile;
        }

        public String getShop_technology_Name() {
            return shop_technology_Name;
        }

        public void setShop_technology_Name(String shop_technology_Name) {
            this.shop_technology_Name = shop_technology_Name;
        }

        public String getShop_technology_mobile() {
            return shop_technology_mobile;
        }

        public void setShop_technology_mobile(String shop_technology_mobile) {
            this.shop_technology_mobile = shop_technology_mobile;
        }
    }
}
