/*
 * Holds a channel-list response: an errorCode string and a list of DataBean entries. Each entry
 * has an id, a Chinese name, a short mobile name, an English name, an icon address, a relative
 * target path and an order number. The class only stores values and does no sorting or checking of
 * its own.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/*
获取小程序频道
 */
public class AccountChannelBean {

    /**
     * errorCode : 0
     * data : 频道列表
     */

    private String errorCode;
    /**
     * Null until setData is called, and getData hands back the same list object, so changes made
     * through it show in the bean.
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
     * A static nested class, so it can be created without an AccountChannelBean instance, unlike
     * the inner Data class in ADBean.
     */
    public static class DataBean {
        /**
         * ID : 3420181228053144321541
         * Channel_Name : 优惠活动2
         * Channel_Name_mobile : 特惠
         * Channel_Name_English : zhcz200302
         * Channel_icon : 图标地址
         * URL_GoTo : /v2/activity/Activity_recommend.aspx
         * int_OrderID : 15
         */

        private String ID;
        private String Channel_Name;
        private String Channel_Name_mobile;
        private String Channel_Name_English;
        private String Channel_icon;
        /**
         * Stored exactly as received, a path without a host, so turning it into a full address is
         * up to whoever reads it.
         */
        private String URL_GoTo;
        /**
         * The order number is a String, so numeric ordering needs Integer.parseInt, which throws
         * on null or non-numeric text.
         */
        private String int_OrderID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_Name_mobile() {
            return Channel_Name_mobile;
        }

        public void setChannel_Name_mobile(String Channel_Name_mobile) {
            this.Channel_Name_mobile = Channel_Name_mobile;
        }

        public String getChannel_Name_English() {
            return Channel_Name_English;
        }

        public void setChannel_Name_English(String Channel_Name_English) {
            this.Channel_Name_English = Channel_Name_English;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }

        public String getInt_OrderID() {
            return int_OrderID;
        }

        public void setInt_OrderID(String int_OrderID) {
            this.int_OrderID = int_OrderID;
        }
    }
}
