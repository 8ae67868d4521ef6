/*
 * Holds a DataBean with partnerid, prepayid, noncestr, timeStamp and sign strings, and has no
 * errorCode.
 */
package com.mireren.daxing.moudel;

public class WxpayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Camel-case timeStamp, read through getTimeStamp; WxPayBeanShopCar uses lower-case
         * timestamp.
         */
        private String timeStamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
