/*
 * Holds a response with an errorCode, an unpubcount string and a list of entries, each with an ID,
 * a Menu_name and an Account_ID.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 用户账户产品发布频道
 */

public class AccountsProductChannel {

    private String errorCode;
    /**
     * Kept as a String, so a caller needing a number must parse it first.
     */
    private String unpubcount;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUnpubcount() {
        return unpubcount;
    }

    public void setUnpubcount(String unpubcount) {
        this.unpubcount = unpubcount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These int fields default to 0 when never set, so a missing ID cannot be told apart from
         * an ID of 0.
         */
        private int ID;
        private String Menu_name;
        private int Account_ID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getMenu_name() {
            return Menu_name;
        }

        public void setMenu_name(String Menu_name) {
            this.Menu_name = Menu_name;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }
    }
}
