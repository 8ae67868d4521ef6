/*
 * Wraps a text error code and a list of DataBean records whose id fields are ints and whose other
 * fields are strings. Every field is reached through a plain getter and setter, with no checks or
 * conversion.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class HaveAccountBean {

    private String errorCode;
    /**
     * Null until setData runs; the list is stored by reference, not copied.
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
     * Static nested, so a DataBean can be created on its own without a HaveAccountBean instance.
     */
    public static class DataBean {

        /**
         * The id fields are primitive int, so an unset one reads as 0, which cannot be told apart
         * from a stored 0. Unlike the String fields below, they can never hold null.
         */
        private int ID;
        private int Account_ID;
        private String site_title;
        private String Slogan;
        private String site_Description;
        private String shop_Introduction;
        private String site_Logo;
        private String shop_tel;
        private String shop_BusinessHours;
        private int Account_ID_admin;
        private int user_Group_ID;
        private String shop_address;


        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public int getAccount_ID_admin() {
            return Account_ID_admin;
        }

        /**
         * The parameter starts with a lower-case letter, which is what lets the bare assignment
         * reach the field. If it had the same name as the field, it would assign the parameter to
         * itself and leave the field unchanged.
         */
        public void setAccount_ID_admin(int account_ID_admin) {
            Account_ID_admin = account_ID_admin;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int account_ID) {
            Account_ID = account_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getSite_Description() {
            return site_Description;
        }

        public void setSite_Description(String site_Description) {
            this.site_Description = site_Description;
        }

        public String getShop_Introduction() {
            return shop_Introduction;
        }

        public void setShop_Introduction(String shop_Introduction) {
            this.shop_Introduction = shop_Introduction;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getShop_BusinessHours() {
            return shop_BusinessHours;
        }

        public void setShop_BusinessHours(String shop_BusinessHours) {
            this.shop_BusinessHours = shop_BusinessHours;
        }
    }
}
